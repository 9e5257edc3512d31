/*
 * Retry callback for the SMS code request given to YodaErrorHandler. It treats its argument as the
 * parameter map and posts the code request again.
 */
package com.meituan.epassport.base.signup;

import java.util.Map;

import rx.functions.Action1;

public class SmsCodeResultAction implements Action1 {
    public final SignUpPresenter presenter;

    public SmsCodeResultAction(SignUpPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Object params) {
        SignUpPresenter.resendSmsCode(presenter, (Map) params);
    }
}
