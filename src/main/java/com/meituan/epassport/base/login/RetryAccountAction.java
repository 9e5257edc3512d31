/*
 * An RxJava Action1 that retries an account login. Each emitted parameter map goes to
 * LoginPresenter's static retryAccountOf, together with the account info captured at construction.
 */
package com.meituan.epassport.base.login;

import com.meituan.epassport.base.login.model.AccountInfoNew;

import java.util.Map;

import rx.functions.Action1;

public class RetryAccountAction implements Action1 {
    public final LoginPresenter presenter;
    public final AccountInfoNew accountInfo;

    public RetryAccountAction(LoginPresenter presenter, AccountInfoNew accountInfo) {
        this.presenter = presenter;
        this.accountInfo = accountInfo;
    }

    @Override
    public void call(Object params) {
        // As in PostAccountAction, the captured account info is passed before the emitted map.
        LoginPresenter.retryAccountOf(this.presenter, this.accountInfo, (Map) params);
    }
}
