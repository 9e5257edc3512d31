/*
 * Subscribe-time hook for the company presenter's requests: it calls the view's refreshState each
 * time one is subscribed, on the subscribing thread.
 */
package com.meituan.epassport.manage.customerv2.verification.proxy;

import rx.functions.Action0;

public class ShowLoadingAction implements Action0 {
    public final ProxyVerificationView view;

    public ShowLoadingAction(ProxyVerificationView proxyVerificationView) {
        this.view = proxyVerificationView;
    }

    @Override // rx.functions.Action0
    public void call() {
        this.view.refreshState();
    }
}
