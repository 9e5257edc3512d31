/*
 * Error-resume function for the company SMS request. It keeps the presenter and the map that was
 * sent, and passes both with the failure to handleSendSmsError, returning that method's
 * replacement Observable.
 */
package com.meituan.epassport.manage.customerv2.verification.proxy;

import java.util.Map;

import rx.functions.Func1;

public class ResendSmsErrorFunc implements Func1 {
    public final CompanyVerificationPresenter presenter;
    public final Map params;

    public ResendSmsErrorFunc(CompanyVerificationPresenter companyVerificationPresenter, Map map) {
        this.presenter = companyVerificationPresenter;
        this.params = map;
    }

    @Override // rx.functions.Func1
    public Object call(Object obj) {
        return CompanyVerificationPresenter.handleSendSmsError(this.presenter, this.params, (Throwable) obj);
    }
}
