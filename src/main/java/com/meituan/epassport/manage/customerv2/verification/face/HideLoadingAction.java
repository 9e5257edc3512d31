/*
 * An RxJava Action0 that calls refreshState on the view it holds each time it runs; the presenter
 * runs it at subscribe time.
 */
package com.meituan.epassport.manage.customerv2.verification.face;

import rx.functions.Action0;

public class HideLoadingAction implements Action0 {
    private final FaceVerificationView view;

    public HideLoadingAction(FaceVerificationView view) {
        this.view = view;
    }

    @Override
    public void call() {
        view.refreshState();
    }
}
