/*
 * Completion callback that, when run, forwards the login callback and fragment activity saved at
 * construction to AccountBridge.PhoneBindWithLoginCallback.completeBindWithLogin.
 */
package com.ellenia.aggregator.login;

import android.support.v4.app.FragmentActivity;

public class FragmentLoginResetAction implements AccountBridge.CompletionCallback {
    public final AccountBridge.LoginCallback callback;
    public final FragmentActivity activity;

    public FragmentLoginResetAction(AccountBridge.LoginCallback callback, FragmentActivity activity) {
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        AccountBridge.PhoneBindWithLoginCallback.completeBindWithLogin(this.callback, this.activity);
    }
}
