/*
 * Declares SMS code sending and SMS-based login calls, each returning an l of a response object.
 * Sending has several variants: a plain request object, a common-code DTO, and two forms that take
 * loose parameters plus a RiskRuleLoginContext. Login goes through smsLogin, mobileSmsLogin or
 * trustedDeviceLogin, all yielding LoginResponse, while the IAM send and verify pair yields
 * IamBaseResponse.
 */
package com.meituan.ssologin.biz.api;

import com.meituan.ssologin.entity.RiskRuleLoginContext;
import com.meituan.ssologin.entity.request.NativeCommonSmsCodeRequestDTO;
import com.meituan.ssologin.entity.request.NativeMobileSmsCodeLoginRequestDTO;
import com.meituan.ssologin.entity.request.NativeTrustedDeviceDTO;
import com.meituan.ssologin.entity.request.SendIamSmsCaptchaRequest;
import com.meituan.ssologin.entity.request.SendSmsCodeRequest;
import com.meituan.ssologin.entity.request.SmsLoginRequest;
import com.meituan.ssologin.entity.request.VerifyIamSmsCaptchaRequest;
import com.meituan.ssologin.entity.request.VerifySmsCaptchaRequest;
import com.meituan.ssologin.entity.response.IamBaseResponse;
import com.meituan.ssologin.entity.response.LoginResponse;
import com.meituan.ssologin.entity.response.SendSmsCodeResponse;

import io.reactivex.l;

public interface SmsApi {
    l<SendSmsCodeResponse> sendSmsCode(SendSmsCodeRequest sendSmsCodeRequest);

    l<LoginResponse> smsLogin(SmsLoginRequest smsLoginRequest);

    /**
     * Verifying an SMS captcha here yields a full LoginResponse, unlike verifyIamSmsCaptcha, which
     * yields only IamBaseResponse.
     */
    l<LoginResponse> verifySmsCaptcha(VerifySmsCaptchaRequest verifySmsCaptchaRequest);


    l<IamBaseResponse> sendIamSmsCaptcha(SendIamSmsCaptchaRequest sendSmsVerificationCodeRequest);

    l<IamBaseResponse> verifyIamSmsCaptcha(VerifyIamSmsCaptchaRequest verifyIamSmsCaptchaRequest);

    l<LoginResponse> mobileSmsLogin(NativeMobileSmsCodeLoginRequestDTO mobileSmsCodeLoginRequestDTO);

    l<LoginResponse> trustedDeviceLogin(NativeTrustedDeviceDTO trustedDevicePasswordLoginRequestDTO);

    l<SendSmsCodeResponse> sendCommonSmsCode(NativeCommonSmsCodeRequestDTO commonSmsCodeRequestDTO);

    /**
     * type is an int here but a String in sendSmsCodeWithContext, so each variant needs the
     * matching form from its caller.
     */
    l<SendSmsCodeResponse> sendSmsCodeWithRisk(String sessionId, String app, int type, String deviceToken, RiskRuleLoginContext riskRuleLoginContext);

    l<SendSmsCodeResponse> sendSmsCodeWithContext(String app, String type, RiskRuleLoginContext riskRuleLoginContext);
}
