/*
 * Retry action given to YodaErrorHandler by onSendOldEmailError; it casts what it receives to Map
 * and repeats the old email code request through sendOldEmailCode2.
 */
package com.meituan.epassport.manage.bindemail;

import java.util.Map;

import rx.functions.Action1;

public class SendOldEmailSuccessAction implements Action1 {
    public final ReBindEmailPresenter presenter;

    public SendOldEmailSuccessAction(ReBindEmailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Object o) {
        ReBindEmailPresenter.forwardSendOldEmail(presenter, (Map) o);
    }
}
