/*
 * A countdown-button completion listener. When the countdown finishes, it calls the mobile login
 * fragment's static countdown-complete dispatcher with the fragment captured at construction.
 */
package com.meituan.epassport.base.login;

import com.meituan.epassport.base.ui.CountdownButton;

public class MobileCompletionListener implements CountdownButton.CompletionListener {
    public final EPassportMobileLoginFragment fragment;

    public MobileCompletionListener(EPassportMobileLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompletion() {
        EPassportMobileLoginFragment.dispatchCountdownComplete(this.fragment);
    }
}
