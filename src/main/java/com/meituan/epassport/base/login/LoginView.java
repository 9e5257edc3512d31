/*
 * Callbacks a login host implements to receive the outcomes of a login flow. These include success
 * with tokens, several distinct error and failure kinds, and prompts to bind, unbind or choose
 * among accounts. It also covers the SMS-sent notice, plain error text, and WeChat or nation bind
 * success, and extends ActivityHost for access to the hosting activity.
 */
package com.meituan.epassport.base.login;

import com.meituan.epassport.base.login.model.AccountInfoNew;
import com.meituan.epassport.base.login.model.MobileInfoNew;
import com.meituan.epassport.base.network.model.MobileSwitchResponse;
import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.meituan.epassport.base.ui.ActivityHost;

public interface LoginView extends ActivityHost {

    void onLoginSuccess(TokenBaseModel tokens);

    void onLoginError(Throwable e);

    void showAccountNotExistDialog(String loginName);

    void onWxBindCancelled();

    void onNationCertError(Throwable e);

    void onLoginFailed(Throwable e);

    void onBindError(Throwable e);

    void onNeedBindAccount(AccountInfoNew accountInfoNew, String interCode);

    void onUnbindRequired();

    /**
     * Takes both the mobile info and the switch response, plus the inter code and mobile as
     * strings, so the host can show the choice without further lookups.
     */
    void onAccountChoose(MobileInfoNew mobileInfoNew, MobileSwitchResponse mobileSwitchResponse, String interCode, String mobile);

    void onSmsSent();

    void showErrorMessage(String message);

    void onWechatBindSuccess();

    void onNationBindSuccess();
}
