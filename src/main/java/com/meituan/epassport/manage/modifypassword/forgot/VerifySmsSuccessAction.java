/*
 * Success callback for the code-verify request. It forwards the response to dispatchCodeResponse,
 * which hides loading and calls the view's showVerifySuccess.
 */
package com.meituan.epassport.manage.modifypassword.forgot;

import com.meituan.epassport.base.network.model.EPassportApiResponse;

import rx.functions.Action1;

public class VerifySmsSuccessAction implements Action1<EPassportApiResponse> {
    public final ModifyForgotVerifySmsPresenterImpl presenter;

    public VerifySmsSuccessAction(ModifyForgotVerifySmsPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(EPassportApiResponse apiResponse) {
        ModifyForgotVerifySmsPresenterImpl.dispatchCodeResponse(presenter, apiResponse);
    }
}
