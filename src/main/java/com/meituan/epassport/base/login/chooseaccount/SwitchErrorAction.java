/*
 * Error sink at the end of doLogin's chain: casts the argument to Throwable and passes it to
 * onSwitchError, which shows it.
 */
package com.meituan.epassport.base.login.chooseaccount;

import rx.functions.Action1;

public class SwitchErrorAction implements Action1{
    private final ChooseAccountPresenterImpl presenter;

    public SwitchErrorAction(ChooseAccountPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Object throwable) {
        presenter.onSwitchError((Throwable) throwable);
    }

}
