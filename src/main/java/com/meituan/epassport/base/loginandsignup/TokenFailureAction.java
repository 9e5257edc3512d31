/*
 * Error callback for third-party login that pairs the throwable with the TokenBaseModel captured
 * at construction and passes both to the presenter's onThirdPartyLoginError, so the handler knows
 * which token's login failed.
 */
package com.meituan.epassport.base.loginandsignup;

import com.meituan.epassport.base.network.model.TokenBaseModel;

import rx.functions.Action1;

/**
 * 第三方登录 failed
 */
public class TokenFailureAction implements Action1<Throwable> {
    public final LoginOrSignUpPresenterImpl controller;
    public final TokenBaseModel token;

    public TokenFailureAction(LoginOrSignUpPresenterImpl controller, TokenBaseModel token) {
        this.controller = controller;
        this.token = token;
    }

    @Override
    public void call(Throwable throwable) {
        controller.onThirdPartyLoginError(token, throwable);
    }
}
