/*
 * Handles phone-binding success for the bind screen opened by openBindPhonePage, choosing the next
 * backend step from the stored user's loginWithWmUser flag.
 */
package com.ellenia.aggregator.login;

import android.support.v4.app.FragmentActivity;

import com.ellenia.aggregator.login.AccountBridge.LoginCallback;
import com.ellenia.aggregator.login.bean.UserInfo;
import com.ellenia.aggregator.utils.AppLogger;

public final class PhoneBindWithLoginCallback extends com.meituan.epassport.manage.plugins.callbacks.BindPhoneCallback {
    private final LoginCallback callback;

    public PhoneBindWithLoginCallback(LoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onBindPhoneSuccess(FragmentActivity fragmentActivity, String oldPhone, String newPhone) {
        AppLogger.log("EPassportAccountBridge", "绑定手机成功，新手机号：" + newPhone);
        // Reads the stored user, which must be non-null here.
        final UserInfo userInfo = LoginManager.getUserInfo();
        final LoginCallback loginCallback = callback;
        // Flag value 1 runs token login again through loginWithUser. Any other value sends a
        // forced password-modify with the new phone, which also sets needModifyPassword to 1. Both
        // branches finish the same way, and only after their request succeeds.
        if (userInfo.loginWithWmUser == 1) {
            AccountBridge.loginWithUser(fragmentActivity, userInfo, () -> finishAfterBind(loginCallback, fragmentActivity));
        } else {
            AccountBridge.changePassword(fragmentActivity, newPhone, true, () -> finishAfterBindAgain(loginCallback, fragmentActivity));
        }
        return true;
    }

    private static void finishAfterBind(LoginCallback callback, FragmentActivity fragmentActivity) {
        if (callback != null) {
            callback.onSuccess();
        }
        AccountBridge.finishActivity(fragmentActivity);
    }

    private static void finishAfterBindAgain(LoginCallback callback, FragmentActivity fragmentActivity) {
        if (callback != null) {
            callback.onSuccess();
        }
        AccountBridge.finishActivity(fragmentActivity);
    }
}
