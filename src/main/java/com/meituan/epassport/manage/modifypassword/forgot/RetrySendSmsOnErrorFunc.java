/*
 * Error-resume function for the send-SMS chain. Given the failure, it returns the Observable that
 * the presenter's retryOnError builds from the captured params, and that Observable replaces the
 * failed stream for the subscriber.
 */
package com.meituan.epassport.manage.modifypassword.forgot;

import com.meituan.epassport.base.network.model.EPassportApiResponse;

import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class RetrySendSmsOnErrorFunc implements Func1<Throwable, Observable<EPassportApiResponse>> {
    public final ModifyForgotVerifySmsPresenterImpl presenter;
    public final Map params;

    public RetrySendSmsOnErrorFunc(ModifyForgotVerifySmsPresenterImpl presenter, Map params) {
        this.presenter = presenter;
        this.params = params;
    }

    @Override
    public Observable<EPassportApiResponse> call(Throwable throwable) {
        return ModifyForgotVerifySmsPresenterImpl.dispatchRetryOnError(presenter, params, throwable);
    }
}
