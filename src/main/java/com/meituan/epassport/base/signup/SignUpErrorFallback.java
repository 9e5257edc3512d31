/*
 * Error function given to onErrorResumeNext in the sign-up request. It binds the presenter and
 * that request's parameter map, so the error path can resend exactly the same parameters.
 */
package com.meituan.epassport.base.signup;

import java.util.Map;

import rx.functions.Func1;

public class SignUpErrorFallback implements Func1 {
    public final Map params;
    public final SignUpPresenter presenter;

    public SignUpErrorFallback(SignUpPresenter presenter, Map params) {
        this.presenter = presenter;
        this.params = params;
    }

    @Override
    public Object call(Object throwable) {
        // The cast holds because onErrorResumeNext only ever passes the Throwable that ended the
        // stream.
        return SignUpPresenter.handleSignUpError(presenter, params, (Throwable) throwable);
    }
}
