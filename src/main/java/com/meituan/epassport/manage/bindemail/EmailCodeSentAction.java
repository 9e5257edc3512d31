/*
 * Retry action given to YodaErrorHandler by onVerifyOldEmailError; it casts what it receives to
 * Map and re-runs postVerifyOldEmailCode through forwardVerifyOldEmail.
 */
package com.meituan.epassport.manage.bindemail;

import java.util.Map;

import rx.functions.Action1;

public class EmailCodeSentAction implements Action1 {
    public final ReBindEmailPresenter presenter;

    public EmailCodeSentAction(ReBindEmailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Object t1) {
        ReBindEmailPresenter.forwardVerifyOldEmail(presenter, (Map) t1);
    }
}
