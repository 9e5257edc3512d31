/*
 * Error-resume function for the SMS request. It keeps the presenter and the map that was sent, and
 * passes both with the failure to handleSendSmsError, returning that method's Observable.
 */
package com.meituan.epassport.manage.customerv2.verification.phone;

import java.util.Map;

import rx.functions.Func1;

public class ResendSmsErrorFunc implements Func1 {
    public final PhoneVerificationPresenter presenter;
    public final Map params;

    public ResendSmsErrorFunc(PhoneVerificationPresenter phoneVerificationPresenter, Map map) {
        this.presenter = phoneVerificationPresenter;
        this.params = map;
    }

    @Override // rx.functions.Func1
    public Object call(Object obj) {
        return PhoneVerificationPresenter.handleSendSmsError(this.presenter, this.params, (Throwable) obj);
    }
}
