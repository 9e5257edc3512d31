/*
 * Subscribe-time hook for the presenter's requests: it calls the view's refreshState each time one
 * of them is subscribed, on the subscribing thread.
 */
package com.meituan.epassport.manage.customerv2.verification.phone;

import rx.functions.Action0;

public class ShowLoadingAction implements Action0 {
    public final PhoneVerificationView view;

    public ShowLoadingAction(PhoneVerificationView phoneVerificationView) {
        this.view = phoneVerificationView;
    }

    @Override // rx.functions.Action0
    public void call() {
        this.view.refreshState();
    }
}
