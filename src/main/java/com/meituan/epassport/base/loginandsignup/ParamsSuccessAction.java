/*
 * Action1 that passes each emitted login parameter map to the presenter's sendLoginSmsCode2, which
 * starts the login SMS code request once the parameters are ready.
 */
package com.meituan.epassport.base.loginandsignup;

import java.util.Map;

import rx.functions.Action1;

public class ParamsSuccessAction implements Action1<Map<String, String>> {
    public final LoginOrSignUpPresenterImpl controller;

    public ParamsSuccessAction(LoginOrSignUpPresenterImpl controller) {
        this.controller = controller;
    }

    @Override
    public void call(Map<String, String> loginParams) {
        controller.sendLoginSmsCode2(loginParams);
    }
}
