/*
 * Retry callback for sign-up given to YodaErrorHandler. It treats its argument as the parameter
 * map and posts the sign-up request again.
 */
package com.meituan.epassport.base.signup;

import java.util.Map;

import rx.functions.Action1;

public class SignUpResultAction implements Action1 {
    public final SignUpPresenter presenter;

    public SignUpResultAction(SignUpPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Object params) {
        SignUpPresenter.resendSignUp(presenter, (Map) params);
    }
}
