/*
 * Callbacks the presenter uses to report a verify result to the screen.
 */
package com.meituan.epassport.manage.customer.phoneinactive.resetpassword;

import com.meituan.epassport.base.ui.ActivityHost;

public interface ResetPasswordView extends ActivityHost {

    void onResetSuccess();

    void showError(Throwable e);
}
