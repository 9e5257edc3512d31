/*
 * Success counterpart of the third-party login failure action: it keeps the TokenBaseModel given
 * at construction and, for each emitted API response, calls the presenter's
 * onThirdPartyLoginSuccess with that token and the response together.
 */
package com.meituan.epassport.base.loginandsignup;

import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.network.model.TokenBaseModel;

import rx.functions.Action1;

/**
 * 第三方登录 success
 */
public class TokenSuccessAction implements Action1<EPassportApiResponse> {
    public final LoginOrSignUpPresenterImpl controller;
    public final TokenBaseModel token;

    public TokenSuccessAction(LoginOrSignUpPresenterImpl controller, TokenBaseModel token) {
        this.controller = controller;
        this.token = token;
    }

    @Override
    public void call(EPassportApiResponse response) {
        controller.onThirdPartyLoginSuccess(token, response);
    }
}
