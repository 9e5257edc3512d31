/*
 * Forwards each emitted EPassportApiResponse to the presenter's handleTokenResponse; the presenter
 * decides what the response means, and this class only links the RxJava callback to it.
 */
package com.meituan.epassport.base.loginandsignup;

import com.meituan.epassport.base.network.model.EPassportApiResponse;

import rx.functions.Action1;

/**
 * 账号登录响应
 */
public class ResponseDispatchAction implements Action1<EPassportApiResponse> {
    public final LoginOrSignUpPresenterImpl controller;

    public ResponseDispatchAction(LoginOrSignUpPresenterImpl controller) {
        this.controller = controller;
    }

    @Override
    public void call(EPassportApiResponse response) {
        controller.handleTokenResponse(response);
    }
}
