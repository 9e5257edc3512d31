/*
 * Action1 that onAccountSmsError hands to YodaErrorHandler. When called, it re-sends the stored
 * original params through retryAccountSms, casting its argument to Map.
 */
package com.meituan.epassport.manage.forgot.presenter;

import java.util.Map;

import rx.functions.Action1;

public class AccountRetryAction implements Action1 {
    public final Map params;
    public final AccountForgotPresenter presenter;

    public AccountRetryAction(AccountForgotPresenter accountForgotPresenter, Map map) {
        this.presenter = accountForgotPresenter;
        this.params = map;
    }

    @Override // rx.functions.Action1
    public void call(Object obj) {
        AccountForgotPresenter.retryAccountSms(this.presenter, this.params, (Map) obj);
    }
}
