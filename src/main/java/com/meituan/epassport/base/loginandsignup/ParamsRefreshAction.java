/*
 * Action1 that forwards each emitted parameter map to the presenter's doSignUp, so a stream that
 * builds the sign-up parameters can end in the request.
 */
package com.meituan.epassport.base.loginandsignup;

import java.util.Map;

import rx.functions.Action1;

public class ParamsRefreshAction implements Action1<Map<String, String>> {
    public final LoginOrSignUpPresenterImpl controller;

    public ParamsRefreshAction(LoginOrSignUpPresenterImpl controller) {
        this.controller = controller;
    }

    @Override
    public void call(Map<String, String> params) {
        controller.doSignUp(params);
    }
}
