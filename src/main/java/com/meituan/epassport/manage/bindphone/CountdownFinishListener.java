/*
 * Countdown completion callback: when the send-code button's countdown ends, it calls the
 * fragment's enableSendCodeButton so a new code can be requested.
 */
package com.meituan.epassport.manage.bindphone;

import com.meituan.epassport.base.ui.CountdownButton;

public class CountdownFinishListener implements CountdownButton.CompletionListener {
    public final EPassportBindPhoneFragment fragment;

    public CountdownFinishListener(EPassportBindPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override // com.meituan.epassport.base.ui.CountdownButton.CompletionListener
    public void onCompletion() {
        EPassportBindPhoneFragment.enableSendCodeButton(this.fragment);
    }
}
