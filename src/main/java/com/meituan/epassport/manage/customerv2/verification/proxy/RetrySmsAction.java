/*
 * Retry hook given to YodaErrorHandler. When it is called with a parameter map, it starts a fresh
 * SMS request through the presenter; a non-Map argument fails the cast.
 */
package com.meituan.epassport.manage.customerv2.verification.proxy;

import java.util.Map;

import rx.functions.Action1;

public class RetrySmsAction implements Action1 {
    public final CompanyVerificationPresenter presenter;

    public RetrySmsAction(CompanyVerificationPresenter companyVerificationPresenter) {
        this.presenter = companyVerificationPresenter;
    }

    @Override // rx.functions.Action1
    public void call(Object obj) {
        CompanyVerificationPresenter.requestSmsCode(this.presenter, (Map) obj);
    }
}
