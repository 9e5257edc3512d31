/*
 * Action handed to the error handler in retryOnError. When it is called, the presenter sends the
 * SMS again with the params captured at the failure, and the map it receives is passed along.
 */
package com.meituan.epassport.manage.modifypassword.forgot;

import java.util.Map;

import rx.functions.Action1;

public class ResendSmsAction implements Action1<Map<String, String>> {
    public final ModifyForgotVerifySmsPresenterImpl presenter;
    public final Map params;

    public ResendSmsAction(ModifyForgotVerifySmsPresenterImpl presenter, Map params) {
        this.presenter = presenter;
        this.params = params;
    }

    @Override
    public void call(Map<String, String> map) {
        ModifyForgotVerifySmsPresenterImpl.dispatchResendSms(presenter, params, map);
    }
}
