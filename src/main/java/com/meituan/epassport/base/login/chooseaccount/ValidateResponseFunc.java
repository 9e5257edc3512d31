/*
 * First filter in doLogin: returns validateResponse's result, so false drops the response before
 * the token check and the success callback run.
 */
package com.meituan.epassport.base.login.chooseaccount;

import com.meituan.epassport.base.network.model.EPassportApiResponse;

import rx.functions.Func1;

public class ValidateResponseFunc implements Func1{
    private final ChooseAccountPresenterImpl presenter;

    public ValidateResponseFunc(ChooseAccountPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public Object call(Object response) {
        return presenter.validateResponse((EPassportApiResponse) response);
    }

}
