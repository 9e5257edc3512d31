/*
 * Relays the end of a countdown button's timer to the verify-SMS fragment by calling its static
 * onCountdownFinished with the fragment captured at construction.
 */
package com.meituan.epassport.manage.forgot.view;

import com.meituan.epassport.base.ui.CountdownButton;

public class VerifySmsCountdownListener implements CountdownButton.CompletionListener {
    public final EPassportVerifySmsFragment fragment;

    public VerifySmsCountdownListener(EPassportVerifySmsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompletion() {
    	EPassportVerifySmsFragment.onCountdownFinished(fragment);
    }
}
