/*
 * Wraps the view's refreshState call in an Rx Action0, so the presenter can run it from
 * doOnSubscribe as each request starts.
 */
package com.meituan.epassport.manage.customerv2.bindphone;

import rx.functions.Action0;

public class RefreshStateAction implements Action0 {
    public final FindAccountView view;

    public RefreshStateAction(FindAccountView view) {
        this.view = view;
    }

    @Override
    public void call() {
        view.refreshState();
    }
}
