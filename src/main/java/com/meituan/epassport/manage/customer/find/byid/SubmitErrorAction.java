/*
 * Error callback for the submit request: it casts the received object to Throwable and passes it
 * to the presenter's error handling through the static bridge.
 */
package com.meituan.epassport.manage.customer.find.byid;

import rx.functions.Action1;

public class SubmitErrorAction implements Action1{
    public final FindAccountPresenterImpl presenter;
    public SubmitErrorAction(FindAccountPresenterImpl presenter){
        this.presenter=presenter;
    }
    @Override
    public void call(Object error) {
        FindAccountPresenterImpl.handleCodeError(presenter, (Throwable) error);
    }
}
