/*
 * Retry hook given to YodaErrorHandler. When it is called with a parameter map, it starts a fresh
 * SMS code request through the presenter; a non-Map argument fails the cast.
 */
package com.meituan.epassport.manage.customerv2.verification.phone;

import java.util.Map;

import rx.functions.Action1;

public class RetrySmsAction implements Action1 {
    public final PhoneVerificationPresenter presenter;

    public RetrySmsAction(PhoneVerificationPresenter phoneVerificationPresenter) {
        this.presenter = phoneVerificationPresenter;
    }

    @Override // rx.functions.Action1
    public void call(Object obj) {
        PhoneVerificationPresenter.requestSmsCode(this.presenter, (Map) obj);
    }
}
