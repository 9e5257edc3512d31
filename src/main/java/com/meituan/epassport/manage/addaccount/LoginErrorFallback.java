/*
 * Error handler for onErrorResumeNext in the login chain. It keeps the presenter and the original
 * login parameters, so on failure recoverLogin gets the same map, and the Observable it returns
 * continues the chain in place of the error.
 */
package com.meituan.epassport.manage.addaccount;

import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.network.model.TokenBaseModel;

import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class LoginErrorFallback implements Func1<Throwable, Observable<? extends EPassportApiResponse<TokenBaseModel>>> {

    public final AddAccountPresenterImpl presenter;

    public final Map params;

    public LoginErrorFallback(AddAccountPresenterImpl presenter, Map data) {
        this.presenter = presenter;
        this.params = data;
    }

    @Override
    public Observable<? extends EPassportApiResponse<TokenBaseModel>> call(Throwable throwable) {
        return AddAccountPresenterImpl.callRecoverLogin(presenter, params, throwable);
    }
}
