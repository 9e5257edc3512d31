/*
 * Retry hook given to YodaErrorHandler: its argument is cast to Map and becomes the post map for a
 * new doLogin under the stored category.
 */
package com.meituan.epassport.base.login.chooseaccount;

import java.util.Map;

import rx.functions.Action1;

public class RetryLoginAction implements  Action1{
    private final ChooseAccountPresenterImpl presenter;

    private final String category;

    public RetryLoginAction(ChooseAccountPresenterImpl presenter, String category) {
        this.presenter = presenter;
        this.category = category;
    }

    @Override
    public void call(Object param) {
        presenter.retryLogin(category, (Map) param);
    }

}
