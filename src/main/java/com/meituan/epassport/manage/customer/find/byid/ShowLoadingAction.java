/*
 * Rx Action0 that calls refreshState on the held view; the presenter runs it from doOnSubscribe
 * before its search and submit requests.
 */
package com.meituan.epassport.manage.customer.find.byid;

import rx.functions.Action0;

public class ShowLoadingAction implements Action0{
    public final FindAccountView presenter;
    public ShowLoadingAction(FindAccountView presenter){
        this.presenter=presenter;
    }
    @Override
    public void call() {
        presenter.refreshState();
    }
}
