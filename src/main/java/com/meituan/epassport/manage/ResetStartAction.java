/*
 * doOnSubscribe action for ResetPasswordPresenter.resetPassword; it runs once per subscription and
 * forwards to the presenter's private start handler via dispatchStart.
 */
package com.meituan.epassport.manage;

import rx.functions.Action0;

public class ResetStartAction implements Action0 {

    public final ResetPasswordPresenter presenter;

    public ResetStartAction(ResetPasswordPresenter resetPasswordPresenter) {
        this.presenter = resetPasswordPresenter;
    }

    @Override
    public void call() {
        ResetPasswordPresenter.dispatchStart(presenter);
    }
}
