/*
 * Func1 for the bind request's first onErrorResumeNext stage: it keeps the request map and returns
 * accessBindNewMobileError's Observable, which replaces the failed stream.
 */
package com.meituan.epassport.manage.bindphone;

import java.util.Map;

import rx.functions.Func1;

public class ReBindPhoneErrorVerifyNew implements Func1 {

    public final ReBindPhonePresenter presenter;
    public final Map map;

    public ReBindPhoneErrorVerifyNew(ReBindPhonePresenter presenter, Map map) {
        this.presenter = presenter;
        this.map = map;
    }

    @Override
    public Object call(Object obj) {
        return ReBindPhonePresenter.accessBindNewMobileError(presenter, map, (Throwable) obj);
    }
}
