/*
 * Resume function for the SMS-code stream. It turns a failure into the observable built by the
 * presenter's handleSmsCodeError, so the stored request params reach that handler along with the
 * error.
 */
package com.meituan.epassport.base.loginandsignup;

import java.util.Map;

import rx.functions.Func1;

public class SmsCodeErrorResumeFunc implements Func1 {
    public final LoginOrSignUpPresenterImpl presenter;
    public final Map params;

    public SmsCodeErrorResumeFunc(LoginOrSignUpPresenterImpl presenter, Map params) {
        this.presenter = presenter;
        this.params = params;
    }

    @Override
    public Object call(Object throwable) {
        return this.presenter.handleSmsCodeError(this.params, (Throwable) throwable);
    }
}
