/*
 * An RxJava Action1 that hands each emitted token model to the view's onLoginSuccess. Any other
 * emitted type fails at the cast.
 */
package com.meituan.epassport.base.login;

import com.meituan.epassport.base.network.model.TokenBaseModel;

import rx.functions.Action1;

public class LoginSuccessAction implements Action1 {
    public final LoginView view;

    public LoginSuccessAction(LoginView view) {
        this.view = view;
    }

    @Override
    public void call(Object tokens) {
        this.view.onLoginSuccess((TokenBaseModel) tokens);
    }
}
