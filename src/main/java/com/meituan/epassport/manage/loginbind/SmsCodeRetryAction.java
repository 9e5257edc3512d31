/*
 * Retry hook given to YodaErrorHandler: each call sends the SMS code request again through the
 * presenter, using the Map it receives as params.
 */
package com.meituan.epassport.manage.loginbind;

import java.util.Map;

import rx.functions.Action1;

public class SmsCodeRetryAction implements Action1 {
    public final LoginBindPhonePresenter presenter;

    public SmsCodeRetryAction(final LoginBindPhonePresenter loginBindPhonePresenter) {
        this.presenter = loginBindPhonePresenter;
    }

    @Override
    public void call(Object obj) {
        // The argument must be a Map, or ClassCastException is thrown before any request.
        LoginBindPhonePresenter.retrySmsCode(presenter, (Map) obj);
    }
}
