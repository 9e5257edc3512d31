/*
 * Retry action given to YodaErrorHandler by onSendEmailError; it casts what it receives to Map and
 * repeats the new email code request through postEmailCode.
 */
package com.meituan.epassport.manage.bindemail;

import java.util.Map;

import rx.functions.Action1;

public class OldEmailCodeSentAction implements Action1 {
    public final ReBindEmailPresenter presenter;

    public OldEmailCodeSentAction(ReBindEmailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Object o) {
        ReBindEmailPresenter.forwardPostEmailCode(presenter, (Map) o);
    }
}
