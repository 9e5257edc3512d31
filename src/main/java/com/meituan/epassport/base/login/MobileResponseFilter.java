/*
 * An RxJava Func1 that hands each API response to LoginPresenter's static mobile-response check
 * and returns whatever that check yields.
 */
package com.meituan.epassport.base.login;

import com.meituan.epassport.base.network.model.EPassportApiResponse;

import rx.functions.Func1;

public class MobileResponseFilter implements Func1 {
    public final LoginPresenter presenter;

    public MobileResponseFilter(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Object call(Object response) {
        return LoginPresenter.isMobileResponseValid(this.presenter, (EPassportApiResponse) response);
    }
}
