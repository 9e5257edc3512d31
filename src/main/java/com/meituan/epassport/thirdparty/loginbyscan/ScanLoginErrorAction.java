/*
 * RxJava error callback for the scan-login request. It routes each Throwable through
 * dispatchScanLoginError to the presenter's private error handler.
 */
package com.meituan.epassport.thirdparty.loginbyscan;

import rx.functions.Action1;

public class ScanLoginErrorAction implements Action1<Throwable> {
    public final ScanLoginPresenter presenter;

    public ScanLoginErrorAction(ScanLoginPresenter p) {
        presenter = p;
    }

    @Override
    public void call(Throwable throwable) {
        ScanLoginPresenter.dispatchScanLoginError(presenter, throwable);
    }
}
