/*
 * Second error handler in doLogin, reached only by errors left after the first handler: it keeps
 * the post map and category and asks ssoLoginFallback for a replacement Observable.
 */
package com.meituan.epassport.base.login.chooseaccount;

import java.util.Map;

import rx.functions.Func1;

public class SsoErrorFunc implements Func1 {
    private final ChooseAccountPresenterImpl presenter;

    private final Map postMap;

    private final String category;

    public SsoErrorFunc(ChooseAccountPresenterImpl presenter, Map postMap, String category) {
        this.presenter = presenter;
        this.postMap = postMap;
        this.category = category;
    }

    @Override
    public Object call(Object throwable) {
        return presenter.ssoLoginFallback(postMap, category, (Throwable) throwable);
    }
}
