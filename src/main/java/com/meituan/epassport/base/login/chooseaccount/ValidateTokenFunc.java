/*
 * Second filter in doLogin, run only on responses the first kept; a false validateTokenResponse
 * result keeps the response from reaching LoginSuccessAction.
 */
package com.meituan.epassport.base.login.chooseaccount;

import com.meituan.epassport.base.network.model.EPassportApiResponse;

import rx.functions.Func1;

public class ValidateTokenFunc implements Func1{
    private final ChooseAccountPresenterImpl presenter;

    public ValidateTokenFunc(ChooseAccountPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public Object call(Object response) {
        return presenter.validateTokenResponse((EPassportApiResponse) response);
    }

}
