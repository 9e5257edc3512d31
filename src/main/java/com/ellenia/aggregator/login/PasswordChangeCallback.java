/*
 * Bridges the passport SDK's password-change success to a backend password-modify request with no
 * phone and no force flag, then notifies the stored callback and finishes the screen.
 */
package com.ellenia.aggregator.login;

import android.support.v4.app.FragmentActivity;

import com.ellenia.aggregator.login.AccountBridge.LoginCallback;
import com.ellenia.aggregator.utils.AppLogger;

public final class PasswordChangeCallback extends com.meituan.epassport.manage.plugins.callbacks.ChangePasswordCallback {
    private final LoginCallback callback;

    public PasswordChangeCallback(LoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onChangePasswordSuccess(FragmentActivity fragmentActivity) {
        AppLogger.log("EPassportAccountBridge", "修改密码成功");
        final LoginCallback loginCallback = callback;
        // Completion runs only when the backend call succeeds; on failure the screen stays open
        // and the callback is not told.
        AccountBridge.changePassword(fragmentActivity, null, false, () -> notifyAndFinish(loginCallback, fragmentActivity));
        return true;
    }

    private static void notifyAndFinish(LoginCallback callback, FragmentActivity fragmentActivity) {
        if (callback != null) {
            callback.onSuccess();
        }
        AccountBridge.finishActivity(fragmentActivity);
    }
}
