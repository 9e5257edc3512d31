/*
 * Callbacks the presenter invokes on the main thread for SMS and phone-submit results; it extends
 * ActivityHost, whose members the presenter also uses.
 */
package com.meituan.epassport.manage.customerv2.bindphone;

import com.meituan.epassport.base.ui.ActivityHost;

import java.util.Map;

public interface FindAccountView extends ActivityHost {
    void showSmsSent();

    void showSmsError(Throwable throwable);

    /**
     * Receives the submit params and the server's error message when a submit fails with code
     * 1018.
     */
    void showAccountConflict(Map<String, Object> params, String bindPhone);

    void showSubmitError(Throwable throwable);

    void showSubmitSuccess();
}
