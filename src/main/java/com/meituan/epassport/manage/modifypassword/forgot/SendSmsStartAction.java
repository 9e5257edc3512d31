/*
 * Subscribe hook for the send-SMS chain. It carries the caller's showLoading flag, which is true
 * for a first send and false for a resend, and loading is shown only when the flag is true.
 */
package com.meituan.epassport.manage.modifypassword.forgot;

import rx.functions.Action0;

public class SendSmsStartAction implements Action0{
    public final ModifyForgotVerifySmsPresenterImpl presenter;
    public final boolean showLoading;

    public SendSmsStartAction(ModifyForgotVerifySmsPresenterImpl presenter, boolean showLoading) {
        this.presenter = presenter;
        this.showLoading = showLoading;
    }

    @Override
    public void call() {
        ModifyForgotVerifySmsPresenterImpl.dispatchDismissLoading(presenter, showLoading);
    }
}
