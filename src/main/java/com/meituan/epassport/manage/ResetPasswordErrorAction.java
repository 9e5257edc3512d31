/*
 * Rx error callback for ResetPasswordPresenter.resetPassword; it forwards each failure through the
 * static dispatchError bridge to the presenter's private handler, which shows a toast.
 */
package com.meituan.epassport.manage;

import rx.functions.Action1;

public class ResetPasswordErrorAction implements Action1<Throwable> {

    public final ResetPasswordPresenter presenter;

    public ResetPasswordErrorAction(ResetPasswordPresenter resetPasswordPresenter) {
        this.presenter = resetPasswordPresenter;
    }

    @Override
    public void call(Throwable throwable) {
        ResetPasswordPresenter.dispatchError(presenter, throwable);
    }
}
