/*
 * Rx success callback for AccountInfoPresenter.submitAccountInfo. Each response arrives on the
 * main thread and is forwarded through dispatchResponse to the presenter's private response
 * handler.
 */
package com.meituan.epassport.manage;

import com.meituan.epassport.base.network.model.EPassportApiResponse;

import rx.functions.Action1;

public class ModifyResponseAction implements Action1<EPassportApiResponse> {

    public final AccountInfoPresenter presenter;

    public ModifyResponseAction(AccountInfoPresenter accountInfoPresenter) {
        this.presenter = accountInfoPresenter;
    }

    @Override
    public void call(EPassportApiResponse response) {
        AccountInfoPresenter.dispatchResponse(presenter, response);
    }
}
