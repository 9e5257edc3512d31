/*
 * An RxJava Func1 error handler for mobile login. It passes each failure, with the request
 * parameters captured at construction, to LoginPresenter's static mobile-error helper and returns
 * that helper's result.
 */
package com.meituan.epassport.base.login;

import java.util.Map;

import rx.functions.Func1;

public class MobileErrorFilter implements Func1 {
    public final LoginPresenter presenter;
    public final Map params;

    public MobileErrorFilter(LoginPresenter presenter, Map params) {
        this.presenter = presenter;
        this.params = params;
    }

    @Override
    public Object call(Object throwable) {
        return LoginPresenter.onMobileErrorOf(this.presenter, this.params, (Throwable) throwable);
    }
}
