/*
 * Action0 used by verifySmsCode's doOnSubscribe. It holds the view itself rather than a presenter,
 * and calls refreshState unconditionally each time the request is subscribed.
 */
package com.meituan.epassport.manage.forgot.presenter;

import com.meituan.epassport.manage.forgot.contract.ForgotPhoneContract;

import rx.functions.Action0;

public class ViewShowLoadingAction implements Action0 {
    public final ForgotPhoneContract.PhoneView view;

    public ViewShowLoadingAction(ForgotPhoneContract.PhoneView phoneView) {
        this.view = phoneView;
    }

    @Override // rx.functions.Action0
    public void call() {
        this.view.refreshState();
    }
}
