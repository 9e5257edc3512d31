/*
 * Retry action given to YodaErrorHandler by onBindEmailError; a Map it receives is resubmitted
 * through submitBindEmail, and any other value fails the cast.
 */
package com.meituan.epassport.manage.bindemail;

import java.util.Map;

import rx.functions.Action1;

public class BindEmailSubmitAction implements Action1 {
    public final ReBindEmailPresenter presenter;

    public BindEmailSubmitAction(ReBindEmailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Object t1) {
        presenter.submitBindEmail(((Map<String, String>) t1));
    }
}
