/*
 * Wraps the presenter's sign-up error handler as an RxJava Action1, so a subscription's error
 * callback passes the throwable straight to it.
 */
package com.meituan.epassport.base.loginandsignup;

import rx.functions.Action1;

public class LoginFailureAction implements Action1<Throwable> {
    public final LoginOrSignUpPresenterImpl controller;

    public LoginFailureAction(LoginOrSignUpPresenterImpl controller) {
        this.controller = controller;
    }

    @Override
    public void call(Throwable throwable) {
        controller.handleSignUpError(throwable);
    }
}
