/*
 * Runs when the code request is subscribed and asks the view to refresh its state.
 */
package com.meituan.epassport.manage.customer.find;

import rx.functions.Action0;

public class ShowLoadingAction implements Action0 {
    public final CustomerFindView view;

    public ShowLoadingAction(CustomerFindView view) {
        this.view = view;
    }

    @Override
    public void call() {
        view.refreshState();
    }

}
