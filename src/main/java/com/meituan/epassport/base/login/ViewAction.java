package com.meituan.epassport.base.login;

import com.meituan.epassport.base.network.model.TokenBaseModel;

import rx.functions.Action1;

/**
 * Hands the token from a forced-change dialog to the view as a login success.
 */
public class ViewAction implements Action1<TokenBaseModel> {
    public final LoginView view;

    public ViewAction(LoginView view) {
        this.view = view;
    }

    @Override
    public void call(TokenBaseModel tokenBaseModel) {
        view.onLoginSuccess(tokenBaseModel);
    }
}
