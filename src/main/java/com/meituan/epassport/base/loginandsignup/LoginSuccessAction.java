/*
 * Sends each emitted API response to the presenter's account-check handler, so a subscription can
 * pass this object instead of inline code; it keeps no state beyond the presenter reference.
 */
package com.meituan.epassport.base.loginandsignup;

import com.meituan.epassport.base.network.model.EPassportApiResponse;

import rx.functions.Action1;

public class LoginSuccessAction implements Action1<EPassportApiResponse> {
    public final LoginOrSignUpPresenterImpl controller;

    public LoginSuccessAction(LoginOrSignUpPresenterImpl controller) {
        this.controller = controller;
    }

    @Override
    public void call(EPassportApiResponse response) {
        controller.handleAccountCheckResponse(response);
    }
}
