/*
 * Retry hook given to SSOLoginHelper: its argument is cast to a string map and passed, with the
 * stored category, to retrySsoLogin, which runs doLogin again.
 */
package com.meituan.epassport.base.login.chooseaccount;

import java.util.Map;

import rx.functions.Action1;

public class RetrySsoAction implements  Action1{
    private final ChooseAccountPresenterImpl presenter;

    private final String category;

    public RetrySsoAction(ChooseAccountPresenterImpl presenter, String category) {
        this.presenter = presenter;
        this.category = category;
    }

    @Override
    public void call(Object param) {
        presenter.retrySsoLogin(category, (Map<String, String>) param);
    }

}
