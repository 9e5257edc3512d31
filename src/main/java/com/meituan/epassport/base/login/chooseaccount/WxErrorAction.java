/*
 * Error callback for the WX follow-up request: casts its argument to Throwable and hands it to
 * onWxLoginError, which shows it.
 */
package com.meituan.epassport.base.login.chooseaccount;

import rx.functions.Action1;

public class WxErrorAction implements Action1{
    private final ChooseAccountPresenterImpl presenter;

    public WxErrorAction(ChooseAccountPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Object throwable) {
        presenter.onWxLoginError((Throwable) throwable);
    }

}
