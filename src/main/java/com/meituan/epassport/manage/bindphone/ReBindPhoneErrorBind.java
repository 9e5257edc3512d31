/*
 * Func1 for the bind request's second onErrorResumeNext stage: it keeps the request map and
 * returns the Observable that accessBindError builds from the Throwable.
 */
package com.meituan.epassport.manage.bindphone;

import java.util.Map;

import rx.functions.Func1;

public class ReBindPhoneErrorBind implements Func1 {

    public final ReBindPhonePresenter presenter;
    public final Map map;

    public ReBindPhoneErrorBind(ReBindPhonePresenter presenter, Map map) {
        this.presenter = presenter;
        this.map = map;
    }

    @Override
    public Object call(Object obj) {
        return ReBindPhonePresenter.accessBindError(presenter, map, (Throwable) obj);
    }
}
