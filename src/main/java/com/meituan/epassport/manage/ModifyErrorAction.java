/*
 * Rx error callback for AccountInfoPresenter.submitAccountInfo; it forwards each failure to the
 * presenter's private error handler through the static dispatchError bridge.
 */
package com.meituan.epassport.manage;

import rx.functions.Action1;

public class ModifyErrorAction implements Action1<Throwable> {

    public final AccountInfoPresenter presenter;

    public ModifyErrorAction(AccountInfoPresenter accountInfoPresenter) {
        this.presenter = accountInfoPresenter;
    }

    @Override
    public void call(Throwable throwable) {
        AccountInfoPresenter.dispatchError(presenter, throwable);
    }
}
