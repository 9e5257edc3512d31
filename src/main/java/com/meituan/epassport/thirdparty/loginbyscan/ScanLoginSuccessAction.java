/*
 * RxJava success callback for the scan-login request. It keeps its presenter and forwards each
 * EPassportApiResponse through dispatchScanLoginSuccess, because the handler behind that call is
 * private.
 */
package com.meituan.epassport.thirdparty.loginbyscan;

import com.meituan.epassport.base.network.model.EPassportApiResponse;

import rx.functions.Action1;

public class ScanLoginSuccessAction implements Action1<EPassportApiResponse> {
    public final ScanLoginPresenter presenter;

    public ScanLoginSuccessAction(ScanLoginPresenter p) {
        presenter = p;
    }

    @Override
    public void call(EPassportApiResponse response) {
        ScanLoginPresenter.dispatchScanLoginSuccess(presenter, response);
    }
}
