/*
 * An RxJava Func1 that hands each API response to LoginPresenter's static account-response check
 * and returns whatever that check yields.
 */
package com.meituan.epassport.base.login;

import com.meituan.epassport.base.network.model.EPassportApiResponse;

import rx.functions.Func1;

public class AccountResponseFilter implements Func1 {
    public final LoginPresenter presenter;

    public AccountResponseFilter(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Object call(Object response) {
        return LoginPresenter.isAccountResponseValid(this.presenter, (EPassportApiResponse) response);
    }
}
