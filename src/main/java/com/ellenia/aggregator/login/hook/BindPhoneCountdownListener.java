/*
 * Implements the CountdownButton.a callback by forwarding each a() call to
 * HookEPassportBindPhoneFragment.dispatchCountdown for the fragment given at construction.
 */
package com.ellenia.aggregator.login.hook;

import com.meituan.epassport.base.ui.CountdownButton;

public class BindPhoneCountdownListener implements CountdownButton.a {
    public final HookEPassportBindPhoneFragment fragment;

    public BindPhoneCountdownListener(HookEPassportBindPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a() {
        HookEPassportBindPhoneFragment.dispatchCountdown(this.fragment);
    }
}
