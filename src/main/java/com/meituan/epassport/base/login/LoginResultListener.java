/*
 * A listener the mobile login tab uses to request an SMS or voice code, or to submit a mobile-code
 * login.
 */
package com.meituan.epassport.base.login;

public interface LoginResultListener {
    void sendLoginSms(int interCode, String mobile);

    void loginWithMobile(int interCode, String mobile, String validateCode, String enCode);

    void sendLoginVoice(int interCode, String mobile);
}
