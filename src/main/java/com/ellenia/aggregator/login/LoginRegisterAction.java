/*
 * Completion callback that, when run, hands the login callback and activity saved at construction
 * to AccountBridge.completeWithoutTts.
 */
package com.ellenia.aggregator.login;

import android.app.Activity;

public class LoginRegisterAction implements AccountBridge.CompletionCallback {
    public final AccountBridge.LoginCallback callback;
    public final Activity activity;

    public LoginRegisterAction(AccountBridge.LoginCallback callback, Activity activity) {
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        AccountBridge.completeWithoutTts(this.callback, this.activity);
    }
}
