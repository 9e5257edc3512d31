/*
 * RxJava error callback for the confirm-login request. It keeps its presenter and routes each
 * Throwable through dispatchConfirmLoginError, which reaches the presenter's private error
 * handler.
 */
package com.meituan.epassport.thirdparty.loginbyscan;

import rx.functions.Action1;

public class ConfirmLoginErrorAction implements Action1<Throwable> {
    public final ConfirmLoginPresenter presenter;

    public ConfirmLoginErrorAction(ConfirmLoginPresenter p) {
        presenter = p;
    }

    @Override
    public void call(Throwable throwable) {
        ConfirmLoginPresenter.dispatchConfirmLoginError(presenter, throwable);
    }
}
