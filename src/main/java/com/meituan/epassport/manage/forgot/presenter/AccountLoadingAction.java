/*
 * Action0 given to doOnSubscribe in loadAccountSms. On subscribe it calls setLoading with the
 * stored flag: true on the first send, false on retries.
 */
package com.meituan.epassport.manage.forgot.presenter;

import rx.functions.Action0;

public class AccountLoadingAction implements Action0 {
    public final boolean loading;
    public final AccountForgotPresenter presenter;

    public AccountLoadingAction(AccountForgotPresenter accountForgotPresenter, boolean z) {
        this.presenter = accountForgotPresenter;
        this.loading = z;
    }

    @Override // rx.functions.Action0
    public void call() {
        AccountForgotPresenter.setLoading(this.presenter, this.loading);
    }
}
