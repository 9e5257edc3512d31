/*
 * First error handler in doLogin: keeps that request's post map and category so
 * fallbackMobileLogin can return a replacement Observable for the thrown error, possibly a retry
 * of the same login.
 */
package com.meituan.epassport.base.login.chooseaccount;

import java.util.Map;

import rx.functions.Func1;

public class MobileLoginErrorFunc implements Func1 {
    private final ChooseAccountPresenterImpl presenter;

    private final Map postMap;

    private final String category;

    public MobileLoginErrorFunc(ChooseAccountPresenterImpl presenter, Map postMap, String category) {
        this.presenter = presenter;
        this.postMap = postMap;
        this.category = category;
    }

    @Override
    public Object call(Object throwable) {
        return presenter.fallbackMobileLogin(postMap, category, (Throwable) throwable);
    }
}
