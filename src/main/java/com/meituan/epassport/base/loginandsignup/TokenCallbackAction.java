/*
 * Unlike the neighbouring actions, it targets the view rather than the presenter: each emitted
 * TokenBaseModel goes straight to the view's onTokenReceived.
 */
package com.meituan.epassport.base.loginandsignup;

import com.meituan.epassport.base.network.model.TokenBaseModel;

import rx.functions.Action1;

/**
 * token 获取回调
 */
public class TokenCallbackAction implements Action1<TokenBaseModel> {
    public final LoginOrSignUpView callback;

    public TokenCallbackAction(LoginOrSignUpView callback) {
        this.callback = callback;
    }

    @Override
    public void call(TokenBaseModel loginTicketData) {
        callback.onTokenReceived(loginTicketData);
    }
}
