/*
 * Implements ResetPasswordApi by passing the request unchanged to NetService.resetPassword on the
 * SSO base URL service, while the login calls use getService2 instead.
 */
package com.meituan.ssologin.biz.impl;

import com.meituan.ssologin.biz.api.BaseApi;
import com.meituan.ssologin.biz.api.ResetPasswordApi;
import com.meituan.ssologin.entity.request.ResetPasswordRequest;
import com.meituan.ssologin.entity.response.IamBaseResponse;

import io.reactivex.l;

public class ResetPasswordApiImpl extends BaseApi implements ResetPasswordApi {

    @Override
    public l<IamBaseResponse> resetPassword3(ResetPasswordRequest resetPasswordRequest) {
        return getSsoService().resetPassword(resetPasswordRequest);
    }

}
