/*
 * Success callback that passes each emitted API response to the presenter's
 * handleAccountExistResponse, so the subscription needs no inline handler; the presenter makes
 * every decision about the response.
 */
package com.meituan.epassport.base.loginandsignup;

import com.meituan.epassport.base.network.model.EPassportApiResponse;

import rx.functions.Action1;

public class SmsSuccessAction implements Action1<EPassportApiResponse> {
    public final LoginOrSignUpPresenterImpl controller;

    public SmsSuccessAction(LoginOrSignUpPresenterImpl controller) {
        this.controller = controller;
    }

    @Override
    public void call(EPassportApiResponse response) {
        controller.handleAccountExistResponse(response);
    }
}
