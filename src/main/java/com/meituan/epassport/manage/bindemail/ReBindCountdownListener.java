/*
 * Countdown-completion callback for the rebind fragment. When a countdown ends, it calls that
 * fragment's static accessor for its new-countdown button and holds nothing but the fragment
 * reference.
 */
package com.meituan.epassport.manage.bindemail;

import com.meituan.epassport.base.ui.CountdownButton;

public class ReBindCountdownListener implements CountdownButton.CompletionListener {
    public final EPassportReBindEmailFragment fragment;

    public ReBindCountdownListener(EPassportReBindEmailFragment ePassportReBindEmailFragment) {
        this.fragment = ePassportReBindEmailFragment;
    }

    @Override // com.meituan.epassport.base.ui.CountdownButton.CompletionListener
    public void onCompletion() {
        EPassportReBindEmailFragment.accessEnableNewCountdownButton(this.fragment);
    }
}
