/*
 * Rx Action0 that calls refreshState on the held view; the presenter attaches it through
 * doOnSubscribe to each request.
 */
package com.meituan.epassport.manage.customerv2.verification.telicense;

import rx.functions.Action0;

public class HideLoadingAction implements Action0 {
    public final TelicenseView view;

    @Override
    public void call() {
        view.refreshState();
    }

    public HideLoadingAction(TelicenseView view) {
        this.view = view;
    }
}
