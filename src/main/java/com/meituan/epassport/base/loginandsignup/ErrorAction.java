/*
 * Error action for an Rx subscription: it casts each received value to Throwable and passes it to
 * the presenter's handleLoginError.
 */
package com.meituan.epassport.base.loginandsignup;

import rx.functions.Action1;

public class ErrorAction implements Action1 {
    public final LoginOrSignUpPresenterImpl presenter;

    public ErrorAction(LoginOrSignUpPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Object obj) {
        this.presenter.handleLoginError((Throwable) obj);
    }
}
