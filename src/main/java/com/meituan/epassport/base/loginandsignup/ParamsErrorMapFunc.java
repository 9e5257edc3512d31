/*
 * Func1 adapter that sends an upstream error, together with the parameter map captured at
 * construction, to the presenter's SMS-code send error handler and returns that handler's result.
 */
package com.meituan.epassport.base.loginandsignup;

import java.util.Map;

import rx.functions.Func1;

public class ParamsErrorMapFunc implements Func1 {
    public final LoginOrSignUpPresenterImpl controller;
    public final Map params;

    public ParamsErrorMapFunc(LoginOrSignUpPresenterImpl controller, Map params) {
        this.controller = controller;
        this.params = params;
    }

    @Override
    public Object call(Object throwable) {
        return controller.handleSmsCodeSendError(params, (Throwable) throwable);
    }
}
