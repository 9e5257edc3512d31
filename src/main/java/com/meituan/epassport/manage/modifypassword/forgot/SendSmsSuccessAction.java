/*
 * Success callback for the send-SMS chain, for a first send or for one resumed after an error. The
 * presenter then hides loading and starts the view's countdown.
 */
package com.meituan.epassport.manage.modifypassword.forgot;

import com.meituan.epassport.base.network.model.EPassportApiResponse;

import rx.functions.Action1;

public class SendSmsSuccessAction implements Action1<EPassportApiResponse> {
    public final ModifyForgotVerifySmsPresenterImpl presenter;

    public SendSmsSuccessAction(ModifyForgotVerifySmsPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(EPassportApiResponse apiResponse) {
        ModifyForgotVerifySmsPresenterImpl.dispatchSendSmsSuccess(presenter, apiResponse);
    }
}
