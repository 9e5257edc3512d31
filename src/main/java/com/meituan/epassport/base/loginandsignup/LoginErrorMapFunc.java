/*
 * Adapts the presenter's mobile-login error handler to an RxJava Func1, carrying the request map
 * so the handler knows which parameters failed.
 */
package com.meituan.epassport.base.loginandsignup;

import java.util.Map;

import rx.functions.Func1;

/**
 * 移动端登录接口异常处理
 */
public class LoginErrorMapFunc implements Func1 {
    public final LoginOrSignUpPresenterImpl controller;
    public final Map params;

    public LoginErrorMapFunc(LoginOrSignUpPresenterImpl controller, Map params) {
        this.controller = controller;
        this.params = params;
    }

    @Override
    public Object call(Object throwable) {
        // The cast expects the stream to emit a Throwable; any other value fails with
        // ClassCastException.
        return controller.handleMobileLoginError(params, (Throwable) throwable);
    }
}
