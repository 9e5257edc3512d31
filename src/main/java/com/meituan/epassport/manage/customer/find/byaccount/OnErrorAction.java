/*
 * Rx error callback for the account lookup; it forwards the Throwable to
 * FindByAccountPresenterImpl.handleCodeError, which dismisses the popup and calls showError2.
 */
package com.meituan.epassport.manage.customer.find.byaccount;

import rx.functions.Action1;

public class OnErrorAction implements Action1<Throwable> {

    public final FindByAccountPresenterImpl presenter;

    public OnErrorAction(FindByAccountPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Throwable throwable) {
        FindByAccountPresenterImpl.dispatchError(presenter, throwable);
    }
}
