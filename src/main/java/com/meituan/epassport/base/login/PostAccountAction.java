/*
 * An RxJava Action1 that posts an account login. Each emitted parameter map goes to
 * LoginPresenter's static postAccountOf, together with the account info captured at construction.
 */
package com.meituan.epassport.base.login;

import com.meituan.epassport.base.login.model.AccountInfoNew;

import java.util.Map;

import rx.functions.Action1;

public class PostAccountAction implements Action1 {
    public final LoginPresenter presenter;
    public final AccountInfoNew accountInfo;

    public PostAccountAction(LoginPresenter presenter, AccountInfoNew accountInfo) {
        this.presenter = presenter;
        this.accountInfo = accountInfo;
    }

    @Override
    public void call(Object params) {
        // The captured account info comes before the emitted map here, which is the reverse of the
        // order in which the constructor receives them.
        LoginPresenter.postAccountOf(this.presenter, this.accountInfo, (Map) params);
    }
}
