/*
 * Runs when the lookup request is subscribed and asks the view to refresh its state before any
 * result arrives.
 */
package com.meituan.epassport.manage.customer.find.byaccount;

import rx.functions.Action0;

public class ShowLoadingAction implements Action0 {
    public final FindByAccountView view;

    public ShowLoadingAction(FindByAccountView view) {
        this.view = view;
    }

    @Override
    public void call() {
        view.refreshState();
    }
}
