/*
 * Error callback for the reset-password request. It forwards the failure to dispatchResetError,
 * which hides loading and reports the error to the view.
 */
package com.meituan.epassport.manage.modifypassword.forgot;

import rx.functions.Action1;

public class ResetPasswordErrorAction implements Action1<Throwable> {
    public final ModifyForgotPasswordPresenterImpl presenter;

    public ResetPasswordErrorAction(ModifyForgotPasswordPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Throwable throwable) {
        ModifyForgotPasswordPresenterImpl.dispatchResetError(presenter, throwable);
    }
}
