/*
 * Permission callback that keeps an activity, a UserInfo and a login callback from construction,
 * and on onDone passes all three unchanged to AccountBridge.loginWithCallback.
 */
package com.ellenia.aggregator.login;

import android.app.Activity;

import com.ellenia.aggregator.login.bean.UserInfo;

public class LoginWithUserTask implements AccountBridge.PermissionCallback {
    public final Activity activity;
    public final UserInfo userInfo;
    public final AccountBridge.LoginCallback callback;

    public LoginWithUserTask(Activity activity, UserInfo userInfo, AccountBridge.LoginCallback callback) {
        this.activity = activity;
        this.userInfo = userInfo;
        this.callback = callback;
    }

    @Override
    public void onDone() {
        AccountBridge.loginWithCallback(this.activity, this.userInfo, this.callback);
    }
}
