/*
 * View side of confirm login: it reports either success or the failure Throwable, on top of
 * ActivityHost.
 */
package com.meituan.epassport.thirdparty.loginbyscan;

import com.meituan.epassport.base.ui.ActivityHost;

public interface IScanConfirmLoginView extends ActivityHost {

    void showLoginSuccess();

    void showLoginError(Throwable throwable);


}
