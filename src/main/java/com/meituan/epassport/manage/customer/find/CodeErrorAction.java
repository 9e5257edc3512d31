/*
 * RxJava error callback for the code request; it passes the failure to the presenter, which
 * dismisses the popup and shows the error.
 */
package com.meituan.epassport.manage.customer.find;

import rx.functions.Action1;

public class CodeErrorAction implements Action1<Throwable> {
    public final CustomerFindPresenterImpl presenter;

    public CodeErrorAction(CustomerFindPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Throwable throwable) {
        CustomerFindPresenterImpl.onCodeError(presenter, throwable);
    }

}
