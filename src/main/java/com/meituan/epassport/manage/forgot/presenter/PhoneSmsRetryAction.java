/*
 * Action1 that onSmsError gives to YodaErrorHandler. When called, it re-sends the SMS code with
 * the captured params through retrySmsCode, casting its argument to Map.
 */
package com.meituan.epassport.manage.forgot.presenter;

import java.util.Map;

import rx.functions.Action1;

public class PhoneSmsRetryAction implements Action1 {
    public final Map params;
    public final PhoneForgotPresenter presenter;

    public PhoneSmsRetryAction(PhoneForgotPresenter phoneForgotPresenter, Map map) {
        this.presenter = phoneForgotPresenter;
        this.params = map;
    }

    @Override // rx.functions.Action1
    public void call(Object obj) {
        PhoneForgotPresenter.retrySmsCode(this.presenter, this.params, (Map) obj);
    }
}
