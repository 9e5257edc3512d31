/*
 * onErrorResumeNext function for the SMS code request, which keeps the presenter and the original
 * request map so the error handler can resend with the same params.
 */
package com.meituan.epassport.manage.loginbind;

import java.util.Map;

import rx.functions.Func1;

public class SmsCodeErrorFallback implements Func1 {
    public final LoginBindPhonePresenter presenter;
    public final Map params;

    public SmsCodeErrorFallback(final LoginBindPhonePresenter loginBindPhonePresenter, Map map) {
        this.presenter = loginBindPhonePresenter;
        this.params = map;
    }

    @Override
    public Object call(Object obj) {
        // The emitted value is cast to Throwable, and the Observable returned here replaces the
        // failed stream.
        return LoginBindPhonePresenter.smsCodeErrorHandler(presenter, params, (Throwable) obj);
    }
}
