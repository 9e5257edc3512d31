/*
 * Rx success callback for the account lookup; it forwards the response, which may hold null data,
 * to FindByAccountPresenterImpl.handleCodeResponse, which dismisses the popup and shows accounts
 * only when data is present.
 */
package com.meituan.epassport.manage.customer.find.byaccount;

import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.manage.customer.model.CustomerAccountInfo;

import rx.functions.Action1;

public class OnResponseAction implements Action1<EPassportApiResponse<CustomerAccountInfo>> {

    public final FindByAccountPresenterImpl presenter;

    public OnResponseAction(FindByAccountPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(EPassportApiResponse<CustomerAccountInfo> response) {
        FindByAccountPresenterImpl.dispatchResponse(presenter, response);
    }
}
