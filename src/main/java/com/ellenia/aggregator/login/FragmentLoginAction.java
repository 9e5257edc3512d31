/*
 * Completion callback that, when run, passes the login callback and fragment activity it was built
 * with to AccountBridge.PhoneBindCallback.finishBindPhone.
 */
package com.ellenia.aggregator.login;

import android.support.v4.app.FragmentActivity;

public class FragmentLoginAction implements AccountBridge.CompletionCallback {
    public final AccountBridge.LoginCallback callback;
    public final FragmentActivity activity;

    public FragmentLoginAction(AccountBridge.LoginCallback callback, FragmentActivity activity) {
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        AccountBridge.PhoneBindCallback.finishBindPhone(this.callback, this.activity);
    }
}
