/*
 * Second error handler in the submitBindEmail chain: it casts the failure to Throwable and passes
 * it, with the stored request map, to handleBindEmailError through recoverBindEmail.
 */
package com.meituan.epassport.manage.bindemail;

import java.util.Map;

import rx.functions.Func1;

public class BindEmailRetryFunc implements Func1 {
    public final ReBindEmailPresenter presenter;
    public final Map params;

    public BindEmailRetryFunc(ReBindEmailPresenter presenter, Map params) {
        this.presenter = presenter;
        this.params = params;
    }

    @Override
    public Object call(Object o) {
        return ReBindEmailPresenter.recoverBindEmail(presenter, params, (Throwable) o);
    }
}
