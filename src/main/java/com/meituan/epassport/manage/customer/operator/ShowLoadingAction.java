/*
 * Rx Action0 used as a doOnSubscribe hook; each call asks the held AuthenticationView to show its
 * loading state.
 */
package com.meituan.epassport.manage.customer.operator;

import rx.functions.Action0;

public class ShowLoadingAction implements Action0 {
    private final AuthenticationView view;

    public ShowLoadingAction(AuthenticationView view) {
        this.view = view;
    }

    @Override
    public void call() {
        view.showLoading();
    }
}
