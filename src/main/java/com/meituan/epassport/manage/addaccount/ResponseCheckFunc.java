/*
 * Stateless filter predicate shared as one INSTANCE. It delegates to
 * AddAccountPresenterImpl.checkResponse, which saves the response token and returns true, so no
 * response is dropped.
 */
package com.meituan.epassport.manage.addaccount;

import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.network.model.TokenBaseModel;

import rx.functions.Func1;

public class ResponseCheckFunc implements Func1<EPassportApiResponse<TokenBaseModel>, Boolean> {
    public static final ResponseCheckFunc INSTANCE = new ResponseCheckFunc();

    @Override
    public Boolean call(EPassportApiResponse<TokenBaseModel> response) {
        return AddAccountPresenterImpl.checkResponse(response);
    }
}
