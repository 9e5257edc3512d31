/*
 * Wraps the password value, a type string and the risk context in a PwdAuthRequest and forwards it
 * to the general base URL service, returning the l of LoginResponse that NetService gives back.
 */
package com.meituan.ssologin.biz.impl;

import com.meituan.ssologin.biz.api.BaseApi;
import com.meituan.ssologin.entity.RiskRuleLoginContext;
import com.meituan.ssologin.entity.request.PwdAuthRequest;
import com.meituan.ssologin.entity.response.LoginResponse;

import io.reactivex.l;

public class PwdAuthApiImpl extends BaseApi {
    public l<LoginResponse> pwdAuth2(String pw, String type, RiskRuleLoginContext riskRuleLoginContext) {
        PwdAuthRequest pwdAuthRequest = new PwdAuthRequest(pw, type, riskRuleLoginContext);
        return getService2().pwdAuth(pwdAuthRequest);
    }
}
