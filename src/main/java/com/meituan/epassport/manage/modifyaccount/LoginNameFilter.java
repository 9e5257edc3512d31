/*
 * Rx filter in the rename request. For each response it writes the new login to local storage
 * through AccountPresenter.applyLocalAccount and returns that result, which is always true, so
 * every response passes.
 */
package com.meituan.epassport.manage.modifyaccount;

import com.meituan.epassport.base.network.model.EPassportApiResponse;

import rx.functions.Func1;

public class LoginNameFilter implements Func1<EPassportApiResponse, Boolean> {
    public final AccountPresenter presenter;
    public final String newLogin;
    public LoginNameFilter(AccountPresenter presenter, String newLogin) {
        this.presenter = presenter;
        this.newLogin = newLogin;
    }

    @Override
    public Boolean call(EPassportApiResponse response) {
        return AccountPresenter.applyLocalAccount(presenter, newLogin, response);
    }
}
