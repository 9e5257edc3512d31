/*
 * Action1 that onMaskMobileError gives to YodaErrorHandler. When called, it re-requests the masked
 * mobile with the captured params through retryMaskMobile, casting its argument to Map.
 */
package com.meituan.epassport.manage.forgot.presenter;

import java.util.Map;

import rx.functions.Action1;

public class PhoneMaskRetryAction implements Action1 {
    public final Map params;
    public final PhoneForgotPresenter presenter;

    public PhoneMaskRetryAction(PhoneForgotPresenter phoneForgotPresenter, Map map) {
        this.presenter = phoneForgotPresenter;
        this.params = map;
    }

    @Override // rx.functions.Action1
    public void call(Object obj) {
        PhoneForgotPresenter.retryMaskMobile(this.presenter, this.params, (Map) obj);
    }
}
