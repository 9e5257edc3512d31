/*
 * Completion callback that, when run, forwards the login callback and fragment activity saved at
 * construction to AccountBridge.PasswordChangeCallback.finishPasswordChange.
 */
package com.ellenia.aggregator.login;

import android.support.v4.app.FragmentActivity;

public class FragmentRegisterAction implements AccountBridge.CompletionCallback {
    public final AccountBridge.LoginCallback callback;
    public final FragmentActivity activity;

    public FragmentRegisterAction(AccountBridge.LoginCallback callback, FragmentActivity activity) {
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        AccountBridge.PasswordChangeCallback.finishPasswordChange(this.callback, this.activity);
    }
}
