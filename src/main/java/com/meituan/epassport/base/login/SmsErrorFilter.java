/*
 * An RxJava Func1 error handler for SMS sending. It passes each failure, with the request
 * parameters captured at construction, to LoginPresenter's static SMS-error helper and returns its
 * result.
 */
package com.meituan.epassport.base.login;

import java.util.Map;

import rx.functions.Func1;

public class SmsErrorFilter implements Func1 {
    public final LoginPresenter presenter;
    public final Map params;

    public SmsErrorFilter(LoginPresenter presenter, Map params) {
        this.presenter = presenter;
        this.params = params;
    }

    @Override
    public Object call(Object throwable) {
        return LoginPresenter.onSmsErrorOf(this.presenter, this.params, (Throwable) throwable);
    }
}
