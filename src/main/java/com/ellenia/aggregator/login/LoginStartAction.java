/*
 * Completion callback that, when run, hands the login callback and activity saved at construction
 * to AccountBridge.completeWithTts.
 */
package com.ellenia.aggregator.login;

import android.app.Activity;

public class LoginStartAction implements AccountBridge.CompletionCallback {
    public final AccountBridge.LoginCallback callback;
    public final Activity activity;

    public LoginStartAction(AccountBridge.LoginCallback callback, Activity activity) {
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        AccountBridge.completeWithTts(this.callback, this.activity);
    }
}
