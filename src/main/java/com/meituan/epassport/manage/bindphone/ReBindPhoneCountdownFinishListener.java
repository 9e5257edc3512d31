/*
 * CountdownButton completion callback that reports each finished countdown to the fragment through
 * accessEnableNewCountdown; its only state is the fragment reference.
 */
package com.meituan.epassport.manage.bindphone;

import com.meituan.epassport.base.ui.CountdownButton;

public class ReBindPhoneCountdownFinishListener implements CountdownButton.CompletionListener {

    public final EPassportReBindPhoneFragment fragment;

    public ReBindPhoneCountdownFinishListener(EPassportReBindPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompletion() {
        EPassportReBindPhoneFragment.accessEnableNewCountdown(fragment);
    }
}
