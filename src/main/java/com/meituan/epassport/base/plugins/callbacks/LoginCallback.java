/*
 * Base class of login lifecycle hooks: before login, login success, account error, request
 * failure, logout, logout failure and SMS sent. Every method does nothing and returns false, so
 * subclasses override only the hooks they need. PluginRegistry hands out an unmodified instance
 * when none has been set.
 */
package com.meituan.epassport.base.plugins.callbacks;

import android.support.v4.app.FragmentActivity;

import com.meituan.epassport.base.network.model.TokenBaseModel;

public class LoginCallback {
    /**
     * 登录确认前调用
     */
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
     * 错误处理的CallBack
     */
    public boolean onAccountError(FragmentActivity activity, TokenBaseModel data, int code, String msg) {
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

    public boolean onSmsSent(FragmentActivity activity) {
        return false;
    }
}
