/*
 * Action1 that passes each emitted API response to the presenter's handleLoginResponse; it keeps
 * no state apart from its final presenter reference.
 */
package com.meituan.epassport.base.loginandsignup;

import com.meituan.epassport.base.network.model.EPassportApiResponse;

import rx.functions.Action1;

public class ResponseLogAction implements Action1<EPassportApiResponse> {
    public final LoginOrSignUpPresenterImpl controller;

    public ResponseLogAction(LoginOrSignUpPresenterImpl controller) {
        this.controller = controller;
    }

    @Override
    public void call(EPassportApiResponse response) {
        controller.handleLoginResponse(response);
    }
}
