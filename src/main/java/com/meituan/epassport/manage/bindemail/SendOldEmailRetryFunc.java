/*
 * Error-to-Observable function for sendOldEmailCode2's onErrorResumeNext: it casts the failure to
 * Throwable and returns what onSendOldEmailError builds from it and the stored map, via
 * recoverSendOldEmail.
 */
package com.meituan.epassport.manage.bindemail;

import java.util.Map;

import rx.functions.Func1;

public class SendOldEmailRetryFunc implements Func1 {
    public final ReBindEmailPresenter presenter;
    public final Map params;

    public SendOldEmailRetryFunc(ReBindEmailPresenter presenter, Map params) {
        this.presenter = presenter;
        this.params = params;
    }

    @Override
    public Object call(Object o) {
        return ReBindEmailPresenter.recoverSendOldEmail(presenter, params, (Throwable) o);
    }
}
