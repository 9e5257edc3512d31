/*
 * Error callback that passes the throwable and the request map given at construction to the
 * presenter's mobile-switch error handler; the constructor stores the map by reference without
 * copying it.
 */
package com.meituan.epassport.base.loginandsignup;

import java.util.Map;

import rx.functions.Action1;

public class ParamsFailureAction implements Action1<Throwable> {
    public final LoginOrSignUpPresenterImpl controller;
    public final Map params;

    public ParamsFailureAction(LoginOrSignUpPresenterImpl controller, Map params) {
        this.controller = controller;
        this.params = params;
    }

    @Override
    public void call(Throwable throwable) {
        controller.handleMobileSwitchError(params, throwable);
    }
}
