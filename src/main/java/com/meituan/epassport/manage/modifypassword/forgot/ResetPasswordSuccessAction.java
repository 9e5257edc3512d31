/*
 * Success callback for the reset-password request. It forwards the response to
 * dispatchResetSuccess, which hides loading and calls the view's onResetPasswordSuccess.
 */
package com.meituan.epassport.manage.modifypassword.forgot;

import com.meituan.epassport.base.network.model.EPassportApiResponse;

import rx.functions.Action1;

public class ResetPasswordSuccessAction implements Action1<EPassportApiResponse> {
    public final ModifyForgotPasswordPresenterImpl presenter;

    public ResetPasswordSuccessAction(ModifyForgotPasswordPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(EPassportApiResponse apiResponse) {
        ModifyForgotPasswordPresenterImpl.dispatchResetSuccess(presenter, apiResponse);
    }
}
