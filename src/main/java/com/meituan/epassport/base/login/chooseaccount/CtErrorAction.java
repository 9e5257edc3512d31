/*
 * Error callback for the CT follow-up request: casts the untyped argument to Throwable and passes
 * it to onCtLoginError.
 */
package com.meituan.epassport.base.login.chooseaccount;

import rx.functions.Action1;

public class CtErrorAction implements Action1{
    private final ChooseAccountPresenterImpl presenter;

    public CtErrorAction(ChooseAccountPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Object throwable) {
        presenter.onCtLoginError((Throwable) throwable);
    }

}
