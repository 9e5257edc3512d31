/*
 * RxJava success callback for the confirm-login request. It keeps its presenter and forwards each
 * EPassportApiResponse through dispatchConfirmLoginSuccess, because the handler that call reaches
 * is private.
 */
package com.meituan.epassport.thirdparty.loginbyscan;

import com.meituan.epassport.base.network.model.EPassportApiResponse;

import rx.functions.Action1;

public class ConfirmLoginSuccessAction implements Action1<EPassportApiResponse> {
    public final ConfirmLoginPresenter presenter;

    public ConfirmLoginSuccessAction(ConfirmLoginPresenter p) {
        presenter = p;
    }

    @Override
    public void call(EPassportApiResponse response) {
        ConfirmLoginPresenter.dispatchConfirmLoginSuccess(presenter, response);
    }
}
