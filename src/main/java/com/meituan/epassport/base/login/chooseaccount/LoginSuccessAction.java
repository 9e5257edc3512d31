/*
 * Success callback for doLogin: holds the category of the request that created it, so
 * handleLoginSuccess can choose a WX or CT follow-up request for each response that passed both
 * filters.
 */
package com.meituan.epassport.base.login.chooseaccount;

import com.meituan.epassport.base.network.model.EPassportApiResponse;

import rx.functions.Action1;

public class LoginSuccessAction implements Action1 {
    private final ChooseAccountPresenterImpl presenter;

    private final String category;

    public LoginSuccessAction(ChooseAccountPresenterImpl presenter, String category) {
        this.presenter = presenter;
        this.category = category;
    }

    @Override
    public void call(Object response) {
        presenter.handleLoginSuccess(category, (EPassportApiResponse) response);
    }
}
