/*
 * An RxJava Func1 error handler for SSO account login. It passes each failure to LoginPresenter's
 * static SSO account-error helper, along with the parameters and account info captured at
 * construction.
 */
package com.meituan.epassport.base.login;

import com.meituan.epassport.base.login.model.AccountInfoNew;

import java.util.Map;

import rx.functions.Func1;

public class SsoAccountErrorFilter implements Func1 {
    public final LoginPresenter presenter;
    public final Map params;
    public final AccountInfoNew accountInfo;

    public SsoAccountErrorFilter(LoginPresenter presenter, Map params, AccountInfoNew accountInfo) {
        this.presenter = presenter;
        this.params = params;
        this.accountInfo = accountInfo;
    }

    @Override
    public Object call(Object throwable) {
        // The helper's result becomes this function's return value. A non-Throwable input fails at
        // the cast.
        return LoginPresenter.onSsoAccountErrorOf(this.presenter, this.params, this.accountInfo, (Throwable) throwable);
    }
}
