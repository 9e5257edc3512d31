/*
 * Takes each emitted map of mobile-login parameters and starts the presenter's mobile login with
 * it; the action itself holds only the presenter reference.
 */
package com.meituan.epassport.base.loginandsignup;

import java.util.Map;

import rx.functions.Action1;

/**
 * 移动端登陆参数
 */
public class ParamsLogAction implements Action1<Map<String, String>> {
    public final LoginOrSignUpPresenterImpl controller;

    public ParamsLogAction(LoginOrSignUpPresenterImpl controller) {
        this.controller = controller;
    }

    @Override
    public void call(Map<String, String> loginParams) {
        controller.doMobileLogin(loginParams);
    }
}
