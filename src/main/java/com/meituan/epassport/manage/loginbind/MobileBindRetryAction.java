/*
 * Retry hook given to YodaErrorHandler: each call restarts the mobile bind through the presenter,
 * using the Map it receives as the request params.
 */
package com.meituan.epassport.manage.loginbind;

import java.util.Map;

import rx.functions.Action1;

public class MobileBindRetryAction implements Action1 {
    public final LoginBindPhonePresenter presenter;

    public MobileBindRetryAction(final LoginBindPhonePresenter loginBindPhonePresenter) {
        this.presenter = loginBindPhonePresenter;
    }

    @Override
    public void call(Object obj) {
        // The argument must be a Map, or ClassCastException is thrown before any request.
        LoginBindPhonePresenter.retryMobileBind(presenter, (Map) obj);
    }
}
