/*
 * RxJava success callback for the code request; it passes each response to the presenter, which
 * dismisses the popup and, only when the response carries data, sends its request code to the
 * view.
 */
package com.meituan.epassport.manage.customer.find;

import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.manage.customer.model.CustomerAccountInfo;

import rx.functions.Action1;

public class CodeResponseAction implements Action1<EPassportApiResponse<CustomerAccountInfo>> {
    public final CustomerFindPresenterImpl presenter;

    public CodeResponseAction(CustomerFindPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(EPassportApiResponse<CustomerAccountInfo> response) {
        CustomerFindPresenterImpl.onCodeResponse(presenter, response);
    }

}
