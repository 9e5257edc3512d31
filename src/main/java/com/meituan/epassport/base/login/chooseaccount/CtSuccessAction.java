/*
 * Success callback for the CT follow-up request: casts each emitted item to EPassportApiResponse
 * and passes it to onCtLoginSuccess, which tells the view without reading it.
 */
package com.meituan.epassport.base.login.chooseaccount;

import com.meituan.epassport.base.network.model.EPassportApiResponse;

import rx.functions.Action1;

public class CtSuccessAction implements Action1 {
    private final ChooseAccountPresenterImpl presenter;

    public CtSuccessAction(ChooseAccountPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Object response) {
        presenter.onCtLoginSuccess((EPassportApiResponse) response);
    }
}
