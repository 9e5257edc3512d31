/*
 * Handles phone-binding success for the SDK screen started by bindPhone. It sends the new number's
 * last four digits in an unforced password-modify request, and only after that succeeds does it
 * notify the caller and finish the screen.
 */
package com.ellenia.aggregator.login;

import android.support.v4.app.FragmentActivity;

import com.ellenia.aggregator.login.AccountBridge.LoginCallback;
import com.ellenia.aggregator.utils.AppLogger;

public final class PhoneBindCallback extends com.meituan.epassport.manage.plugins.callbacks.BindPhoneCallback {
    private final LoginCallback callback;

    public PhoneBindCallback(LoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onBindPhoneSuccess(FragmentActivity fragmentActivity, String oldPhone, String newPhone) {
        AppLogger.log("EPassportAccountBridge", "绑定手机成功，新手机号：" + newPhone);
        final LoginCallback loginCallback = callback;
        // newPhone must be null, empty or at least four characters long, since modifyPassword
        // keeps its last four.
        AccountBridge.changePassword(fragmentActivity, newPhone, false, () -> notifyAndFinish(loginCallback, fragmentActivity));
        return true;
    }

    private static void notifyAndFinish(LoginCallback callback, FragmentActivity fragmentActivity) {
        if (callback != null) {
            callback.onSuccess();
        }
        AccountBridge.finishActivity(fragmentActivity);
    }
}
