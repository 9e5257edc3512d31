/*
 * First error handler in submitBindEmail's chain: it casts the failure to Throwable and returns
 * the Observable that onBindEmailError builds from it and the stored map, via
 * recoverVerifyEmailCode.
 */
package com.meituan.epassport.manage.bindemail;

import java.util.Map;

import rx.functions.Func1;

public class VerifyEmailRetryFunc implements Func1 {
    public final ReBindEmailPresenter presenter;
    public final Map params;

    public VerifyEmailRetryFunc(ReBindEmailPresenter presenter, Map params) {
        this.presenter = presenter;
        this.params = params;
    }

    @Override
    public Object call(Object o) {
        return ReBindEmailPresenter.recoverVerifyEmailCode(presenter, params, (Throwable) o);
    }
}
