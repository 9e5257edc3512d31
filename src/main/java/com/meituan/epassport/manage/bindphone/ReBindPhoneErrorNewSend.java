/*
 * Func1 for onErrorResumeNext on the new-number code request: it keeps the request map and returns
 * accessSendNewMobileCodeError's Observable, which replaces the failed stream.
 */
package com.meituan.epassport.manage.bindphone;

import java.util.Map;

import rx.functions.Func1;

public class ReBindPhoneErrorNewSend implements Func1 {

    public final ReBindPhonePresenter presenter;
    public final Map map;

    public ReBindPhoneErrorNewSend(ReBindPhonePresenter presenter, Map map) {
        this.presenter = presenter;
        this.map = map;
    }

    @Override
    public Object call(Object obj) {
        return ReBindPhonePresenter.accessSendNewMobileCodeError(presenter, map, (Throwable) obj);
    }
}
