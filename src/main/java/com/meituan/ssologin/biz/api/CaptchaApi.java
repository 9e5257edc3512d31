/*
 * Declares image-captcha calls for login and for the IAM flow, each returning an l of its own
 * response type; CaptchaApiImpl sends the first two to the general service and the IAM pair to the
 * SSO service.
 */
package com.meituan.ssologin.biz.api;

import com.meituan.ssologin.entity.request.CaptchaRequest;
import com.meituan.ssologin.entity.request.VerifyIamImgCaptchaRequest;
import com.meituan.ssologin.entity.response.CheckCaptchaResponse;
import com.meituan.ssologin.entity.response.IamBaseResponse;
import com.meituan.ssologin.entity.response.IamImgCaptchaResponse;
import com.meituan.ssologin.entity.response.LoginImgCaptchaResponse;

import io.reactivex.l;

public interface CaptchaApi {

    l<LoginImgCaptchaResponse> getLoginImgCaptcha2(CaptchaRequest captchaRequest);

    /**
     * All three arguments are plain strings, so their order (mobile, session id, entered code) has
     * to be kept at every call site.
     */
    l<CheckCaptchaResponse> checkCaptcha2(String mobile, String sessionId, String captchaCode);

    l<IamImgCaptchaResponse> getIamImgCaptcha2(String sessionId);

    l<IamBaseResponse> verifyIamImgCaptcha2(VerifyIamImgCaptchaRequest verifyCaptchaRequest);
}
