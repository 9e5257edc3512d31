/*
 * Adapter for a CountdownButton: when its countdown completes, it calls the fragment's static
 * enableNextButton with the fragment it was built with, so the fragment's reaction waits until the
 * countdown has run out.
 */
package com.meituan.epassport.manage.customerv2.verification.phone;

import com.meituan.epassport.base.ui.CountdownButton;

public class CountdownFinishListener implements CountdownButton.CompletionListener {
    public final FindAccountVerificationPhoneFragment fragment;

    public CountdownFinishListener(FindAccountVerificationPhoneFragment findAccountVerificationPhoneFragment) {
        this.fragment = findAccountVerificationPhoneFragment;
    }

    @Override // com.meituan.epassport.base.ui.CountdownButton.CompletionListener
    public void onCompletion() {
        FindAccountVerificationPhoneFragment.enableNextButton(this.fragment);
    }
}
