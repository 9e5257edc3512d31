/*
 * Subscribe-time hook that calls refreshState on the given CategoryView as a request starts.
 */
package com.meituan.epassport.manage.customerv2.verification;

import rx.functions.Action0;

public class ShowLoadingAction implements Action0 {
    public final CategoryView view;

    public ShowLoadingAction(CategoryView view) {
        this.view = view;
    }

    @Override
    public void call() {
        view.refreshState();
    }
}
