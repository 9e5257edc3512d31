/*
 * Func1 for onErrorResumeNext in loadAccountSms. It casts the failure to Throwable and returns the
 * Observable from onAccountSmsError, built with the captured params, to replace the failed stream.
 */
package com.meituan.epassport.manage.forgot.presenter;

import java.util.Map;

import rx.functions.Func1;

public class AccountSmsErrorFunc implements Func1 {
    public final Map params;
    public final AccountForgotPresenter presenter;

    public AccountSmsErrorFunc(AccountForgotPresenter accountForgotPresenter, Map map) {
        this.presenter = accountForgotPresenter;
        this.params = map;
    }

    @Override // rx.functions.Func1
    public Object call(Object obj) {
        return AccountForgotPresenter.onAccountSmsError(this.presenter, this.params, (Throwable) obj);
    }
}
