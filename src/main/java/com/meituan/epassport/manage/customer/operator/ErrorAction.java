/*
 * Adapts an Rx error callback to the presenter: each Throwable passed to call is forwarded to
 * AuthenticationPresenterImpl.onFailure.
 */
package com.meituan.epassport.manage.customer.operator;

import rx.functions.Action1;

public class ErrorAction implements Action1<Throwable> {
    private final AuthenticationPresenterImpl presenter;

    public ErrorAction(AuthenticationPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Throwable throwable) {
        presenter.onFailure(throwable);
    }
}
