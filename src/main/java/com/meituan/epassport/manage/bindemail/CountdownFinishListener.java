/*
 * CountdownButton completion listener that, each time the countdown reports completion, calls the
 * fragment's static accessEnableOldCountdownButton for the fragment it was built with.
 */
package com.meituan.epassport.manage.bindemail;

import com.meituan.epassport.base.ui.CountdownButton;

public class CountdownFinishListener implements CountdownButton.CompletionListener {
    public final EPassportReBindEmailFragment fragment;

    public CountdownFinishListener(EPassportReBindEmailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompletion() {
        EPassportReBindEmailFragment.accessEnableOldCountdownButton(fragment);
    }
}
