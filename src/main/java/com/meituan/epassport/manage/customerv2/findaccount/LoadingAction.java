/*
 * Runs when a request is subscribed and asks the view to show its loading state through
 * refreshState.
 */
package com.meituan.epassport.manage.customerv2.findaccount;

import rx.functions.Action0;

public class LoadingAction implements Action0 {

    public final FindAccountView view;

    public LoadingAction(FindAccountView view) {
        this.view = view;
    }

    @Override
    public void call() {

        view.refreshState();
    }
}
