/*
 * Func1 for onErrorResumeNext on old-number verification: it keeps the request map and returns
 * accessVerifyOldMobileError's Observable, which replaces the failed stream.
 */
package com.meituan.epassport.manage.bindphone;

import java.util.Map;

import rx.functions.Func1;

public class ReBindPhoneErrorVerifyOld implements Func1 {

    public final ReBindPhonePresenter presenter;
    public final Map map;

    public ReBindPhoneErrorVerifyOld(ReBindPhonePresenter presenter, Map map) {
        this.presenter = presenter;
        this.map = map;
    }

    @Override
    public Object call(Object obj) {
        return ReBindPhonePresenter.accessVerifyOldMobileError(presenter, map, (Throwable) obj);
    }
}
