/*
 * Error callback that passes any throwable from the subscribed call to the presenter's
 * handleAccountCheckError; it holds nothing but the presenter reference.
 */
package com.meituan.epassport.base.loginandsignup;

import rx.functions.Action1;

/**
 * 账号检查接口失败处理
 */
public class SmsFailureAction implements Action1<Throwable> {
    public final LoginOrSignUpPresenterImpl controller;

    public SmsFailureAction(LoginOrSignUpPresenterImpl controller) {
        this.controller = controller;
    }

    @Override
    public void call(Throwable throwable) {
        controller.handleAccountCheckError(throwable);
    }
}
