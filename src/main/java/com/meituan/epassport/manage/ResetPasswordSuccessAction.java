/*
 * Rx success callback for ResetPasswordPresenter.resetPassword. Each response is received on the
 * main thread and forwarded through dispatchSuccess to the presenter's private handler, which
 * passes it to showResult.
 */
package com.meituan.epassport.manage;

import com.meituan.epassport.base.network.model.EPassportApiResponse;

import rx.functions.Action1;

public class ResetPasswordSuccessAction implements Action1<EPassportApiResponse> {

    public final ResetPasswordPresenter presenter;

    public ResetPasswordSuccessAction(ResetPasswordPresenter resetPasswordPresenter) {
        this.presenter = resetPasswordPresenter;
    }

    @Override
    public void call(EPassportApiResponse response) {
        ResetPasswordPresenter.dispatchSuccess(presenter, response);
    }
}
