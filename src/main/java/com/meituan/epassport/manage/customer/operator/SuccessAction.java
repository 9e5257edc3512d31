/*
 * Adapts the Rx success callback to the presenter: each emitted EPassportApiResponse is handed
 * unchanged to AuthenticationPresenterImpl.onResponse, which does not read it.
 */
package com.meituan.epassport.manage.customer.operator;

import com.meituan.epassport.base.network.model.EPassportApiResponse;

import rx.functions.Action1;

public class SuccessAction implements Action1<EPassportApiResponse> {
    private final AuthenticationPresenterImpl presenter;

    public SuccessAction(AuthenticationPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(EPassportApiResponse o) {
        presenter.onResponse(o);
    }
}
