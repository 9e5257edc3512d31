/*
 * Forwards a countdown button's completion to the fragment's static onCountdownFinished handler,
 * passing along the fragment captured when this listener was built.
 */
package com.meituan.epassport.base.loginandsignup;

import com.meituan.epassport.base.ui.CountdownButton;

public class CountdownFinishListener implements CountdownButton.CompletionListener {
    public final EPassportLoginOrSignUpFragment fragment;

    public CountdownFinishListener(EPassportLoginOrSignUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompletion() {
        EPassportLoginOrSignUpFragment.onCountdownFinished(this.fragment);
    }
}
