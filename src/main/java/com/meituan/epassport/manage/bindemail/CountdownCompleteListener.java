/*
 * Countdown-completion callback that the fragment installs on its code button. When the countdown
 * finishes, it calls the fragment's static dispatcher, which re-enables that button so another
 * code can be requested.
 */
package com.meituan.epassport.manage.bindemail;

import com.meituan.epassport.base.ui.CountdownButton;

public class CountdownCompleteListener implements CountdownButton.CompletionListener {
    public final EPassportBindEmailFragment fragment;

    public CountdownCompleteListener(EPassportBindEmailFragment ePassportBindEmailFragment) {
        this.fragment = ePassportBindEmailFragment;
    }

    @Override // com.meituan.epassport.base.ui.CountdownButton.CompletionListener
    public void onCompletion() {
        EPassportBindEmailFragment.dispatchCountdownComplete(this.fragment);
    }
}
