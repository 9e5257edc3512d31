/*
 * Error-mapping Func1 that passes a throwable and the parameter map captured at construction to
 * the presenter's SSO login error handler and returns that handler's result.
 */
package com.meituan.epassport.base.loginandsignup;

import java.util.Map;

import rx.functions.Func1;

public class SignUpErrorMapFunc implements Func1 {
    public final LoginOrSignUpPresenterImpl controller;
    public final Map params;

    public SignUpErrorMapFunc(LoginOrSignUpPresenterImpl controller, Map params) {
        this.controller = controller;
        this.params = params;
    }

    @Override
    public Object call(Object throwable) {
        return controller.handleSsoLoginError(params, (Throwable) throwable);
    }
}
