/*
 * Passes both the thrown error and the request map saved at construction to the presenter's
 * voice-code error handler and returns its result; the cast expects a Throwable.
 */
package com.meituan.epassport.base.loginandsignup;

import java.util.Map;

import rx.functions.Func1;

/**
 * 语音验证码接口错误映射
 */
public class SmsErrorMapFunc implements Func1 {
    public final LoginOrSignUpPresenterImpl controller;
    public final Map params;

    public SmsErrorMapFunc(LoginOrSignUpPresenterImpl controller, Map params) {
        this.controller = controller;
        this.params = params;
    }

    @Override
    public Object call(Object throwable) {
        return controller.handleVoiceCodeError(params, (Throwable) throwable);
    }
}
