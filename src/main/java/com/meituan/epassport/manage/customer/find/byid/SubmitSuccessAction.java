/*
 * Success callback for the submit request: it casts each emitted item to EPassportApiResponse and
 * hands it to the presenter's static handleCodeResponse, which dismisses the popup and reports
 * success.
 */
package com.meituan.epassport.manage.customer.find.byid;

import com.meituan.epassport.base.network.model.EPassportApiResponse;

import rx.functions.Action1;

public class SubmitSuccessAction implements Action1{
    public final FindAccountPresenterImpl presenter;
    public SubmitSuccessAction(FindAccountPresenterImpl presenter){
        this.presenter=presenter;
    }

    @Override
    public void call(Object response) {
        FindAccountPresenterImpl.handleCodeResponse(presenter, (EPassportApiResponse) response);
    }
}
