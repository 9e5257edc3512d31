/*
 * Error callback for the send-SMS chain, reached by errors left after the retry step. It forwards
 * them to dispatchSendSmsError, which hides loading and shows the error.
 */
package com.meituan.epassport.manage.modifypassword.forgot;

import rx.functions.Action1;

public class SendSmsErrorAction implements Action1<Throwable> {
    public final ModifyForgotVerifySmsPresenterImpl presenter;

    public SendSmsErrorAction(ModifyForgotVerifySmsPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Throwable throwable) {
        ModifyForgotVerifySmsPresenterImpl.dispatchSendSmsError(presenter, throwable);
    }
}
