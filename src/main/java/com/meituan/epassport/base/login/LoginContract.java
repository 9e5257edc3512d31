/*
 * Extends the loading-view contract with the login requests a screen can start. These are sending
 * an SMS or voice code, and logging in by mobile code or by account password. Further variants add
 * a validation code, a certificate ticket, a WeChat code or a nation id to those inputs.
 */
package com.meituan.epassport.base.login;

import com.meituan.epassport.base.LoadingView;

public interface LoginContract extends LoadingView {

    void sendLoginSms(int interCode, String phone);

    void loginWithMobile(int interCode, String mobile, String validateCode, String enCode);

    void loginWithMobileWechat(int interCode, String mobile, String validateCode, String wechatCode, String enCode);

    void loginWithAccount(String userName, String password, boolean isUsePwdLogin, int interCode);

    void loginWithAccountAndCode(String userName, String password, boolean isUsePwdLogin, int interCode, String validateCode);

    void sendLoginVoice(int interCode, String mobile);

    void loginWithMobileNation(int interCode, String mobile, String validateCode, String nationId, String enCode);

    void loginWithAccountAndTicket(String userName, String password, boolean isUsePwdLogin, int interCode, String certTicket);
}
