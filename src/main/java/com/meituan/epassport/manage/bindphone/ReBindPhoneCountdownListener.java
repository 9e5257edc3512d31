/*
 * CountdownButton completion callback that reports each finished countdown to the fragment through
 * accessEnableOldCountdown; its only state is the fragment reference.
 */
package com.meituan.epassport.manage.bindphone;

import com.meituan.epassport.base.ui.CountdownButton;

public class ReBindPhoneCountdownListener implements CountdownButton.CompletionListener {

    public final EPassportReBindPhoneFragment fragment;

    public ReBindPhoneCountdownListener(EPassportReBindPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompletion() {
        EPassportReBindPhoneFragment.accessEnableOldCountdown(fragment);
    }
}
