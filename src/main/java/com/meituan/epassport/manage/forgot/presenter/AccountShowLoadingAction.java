/*
 * Action0 attached to the account-list request's doOnSubscribe. It always calls showLoading, which
 * runs view.refreshState(), and has no flag to skip that.
 */
package com.meituan.epassport.manage.forgot.presenter;

import rx.functions.Action0;

public class AccountShowLoadingAction implements Action0 {
    public final AccountForgotPresenter presenter;

    public AccountShowLoadingAction(AccountForgotPresenter accountForgotPresenter) {
        this.presenter = accountForgotPresenter;
    }

    @Override // rx.functions.Action0
    public void call() {
        AccountForgotPresenter.showLoading(this.presenter);
    }
}
