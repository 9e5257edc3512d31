/*
 * Base class of named login-event hooks covering login, logout, account switch, registration,
 * verification, exit, binding, national certificate errors, SMS sending and the forgot-password
 * and forgot-account entry points. Every method does nothing and returns false.
 * PluginRegistry.getCallback stores a plain instance under a name when none is registered, so
 * subclasses override only the events they handle.
 */
package com.meituan.epassport.base.plugins.callbacks;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.meituan.epassport.base.network.model.TokenBaseModel;

public class LoginEventCallback {

    public boolean onBeforeLogin(FragmentActivity activity) {
        return false;
    }

    /**
     * 登录成功后的回调
     */
    public boolean onLoginSuccess(FragmentActivity activity, TokenBaseModel model) {
        return false;
    }

    /**
     * 错误码
     */
    public boolean onAccountError(FragmentActivity activity, TokenBaseModel data, int code, String msg) {
        return false;
    }

    /**
     * The code arrives here as a String, whereas onAccountError receives the response data
     * together with an int code and a message.
     */
    public boolean onCodeError(FragmentActivity activity, String code) {
        return false;
    }

    /**
     * 请求失败
     */
    public boolean onLoginError(FragmentActivity activity, Throwable throwable) {
        return false;
    }

    /**
     * 登出
     */
    public boolean onLogout(FragmentActivity activity) {
        return false;
    }

    /**
     * 登出失败
     */
    public boolean onLogoutError(FragmentActivity activity, Throwable throwable) {
        return false;
    }

    /**
     * 退出账号变更登录
     */
    public boolean onSwitchAccount(FragmentActivity activity) {
        return false;
    }

    /**
     * 退出账号变更登录失败
     */
    public boolean onSwitchAccountError(FragmentActivity activity, Throwable throwable) {
        return false;
    }

    /**
     * 注册
     */
    public boolean onRegister(FragmentActivity activity) {
        return false;
    }

    /**
     * 注册失败
     */
    public boolean onRegisterError(FragmentActivity activity, Throwable throwable) {
        return false;
    }

    public boolean onVerify(FragmentActivity activity) {
        return false;
    }

    public boolean onExit(FragmentActivity activity) {
        return false;
    }

    /**
     * 默认返回false
     */
    public boolean handleActivity(Activity activity) {
        // This is the only hook that takes an android.app.Activity rather than a FragmentActivity,
        // so any Activity subclass can be passed to it.
        return false;
    }

    /**
     * Has the same activity-and-throwable signature as onLoginError; both return false by default.
     */
    public boolean onLoginFailed(FragmentActivity activity, Throwable throwable) {
        return false;
    }

    public boolean onSmsSent(FragmentActivity activity) {
        return false;
    }

    public boolean onWxBindCancelled(FragmentActivity activity) {
        return false;
    }

    public boolean onBindError(FragmentActivity activity, Throwable throwable) {
        return false;
    }

    public boolean onUnbindRequired(FragmentActivity activity) {
        return false;
    }

    public boolean onNationCertError(FragmentActivity activity, Throwable throwable) {
        return false;
    }

    /**
     * The forgot-password and forgot-account hooks take only the activity and also return false by
     * default.
     */
    public boolean handleForgetPassword(FragmentActivity activity) {
        return false;
    }

    public boolean handleForgetAccount(FragmentActivity activity) {
        return false;
    }

    public boolean onLoginComplete(FragmentActivity activity) {
        return false;
    }
}
