/*
 * Success callback for the account-info request built in fetchAccountInfo. It passes the response
 * to dispatchAccountInfoSuccess, which hides loading and shows the account read from the response
 * data.
 */
package com.meituan.epassport.manage.modifypassword.forgot;

import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.manage.forgot.model.BizAccountInfo;

import rx.functions.Action1;

public class AccountInfoSuccessAction implements Action1<EPassportApiResponse<BizAccountInfo>> {
    public final ModifyForgotVerifySmsPresenterImpl presenter;

    public AccountInfoSuccessAction(ModifyForgotVerifySmsPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(EPassportApiResponse<BizAccountInfo> apiResponse) {
        ModifyForgotVerifySmsPresenterImpl.dispatchAccountInfoSuccess(presenter, apiResponse);
    }
}
