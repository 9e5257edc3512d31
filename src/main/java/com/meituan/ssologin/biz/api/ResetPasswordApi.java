/*
 * Declares one password reset call taking a ResetPasswordRequest; ResetPasswordApiImpl sends it to
 * the SSO base URL service.
 */
package com.meituan.ssologin.biz.api;

import com.meituan.ssologin.entity.request.ResetPasswordRequest;
import com.meituan.ssologin.entity.response.IamBaseResponse;

import io.reactivex.l;

public interface ResetPasswordApi {

    l<IamBaseResponse> resetPassword3(ResetPasswordRequest resetPasswordRequest);

}
