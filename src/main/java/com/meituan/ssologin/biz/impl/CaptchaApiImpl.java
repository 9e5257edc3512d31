/*
 * Implements CaptchaApi by forwarding each call to NetService without changing its arguments. The
 * login image captcha and the captcha check go to the service for the general base URL, while
 * fetching and verifying the IAM image captcha go to the SSO base URL service, so the two pairs
 * can be served from different hosts.
 */
package com.meituan.ssologin.biz.impl;

import com.meituan.ssologin.biz.api.BaseApi;
import com.meituan.ssologin.biz.api.CaptchaApi;
import com.meituan.ssologin.entity.request.CaptchaRequest;
import com.meituan.ssologin.entity.request.VerifyIamImgCaptchaRequest;
import com.meituan.ssologin.entity.response.CheckCaptchaResponse;
import com.meituan.ssologin.entity.response.IamBaseResponse;
import com.meituan.ssologin.entity.response.IamImgCaptchaResponse;
import com.meituan.ssologin.entity.response.LoginImgCaptchaResponse;

import io.reactivex.l;

public class CaptchaApiImpl extends BaseApi implements CaptchaApi {
    @Override
    public l<LoginImgCaptchaResponse> getLoginImgCaptcha2(CaptchaRequest captchaRequest) {
        // Returns the l produced by NetService as is; nothing here subscribes to it or changes
        // threads.
        return getService2().getLoginImgCaptcha(captchaRequest);
    }

    @Override
    public l<CheckCaptchaResponse> checkCaptcha2(String mobile, String sessionId, String captchaCode) {
        return getService2().checkCaptcha(mobile, sessionId, captchaCode);
    }


    @Override
    public l<IamImgCaptchaResponse> getIamImgCaptcha2(String sessionId) {
        // Uses getSsoService rather than getService2; swapping them would send the IAM call to the
        // general base URL.
        return getSsoService().getIamImgCaptcha(sessionId);
    }

    @Override
    public l<IamBaseResponse> verifyIamImgCaptcha2(VerifyIamImgCaptchaRequest verifyCaptchaRequest) {
        return getSsoService().verifyIamImgCaptcha(verifyCaptchaRequest);
    }


}
