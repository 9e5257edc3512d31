/*
 * Click listener that passes the clicked View to the fragment's static dispatchSendSmsCode, so the
 * handling itself lives in the fragment and this class only adapts the interface.
 */
package com.meituan.epassport.manage.customerv2.verification.phone;

import android.view.View;

public class ViewClickListener implements View.OnClickListener {
    public final FindAccountVerificationPhoneFragment fragment;

    public ViewClickListener(FindAccountVerificationPhoneFragment findAccountVerificationPhoneFragment) {
        this.fragment = findAccountVerificationPhoneFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        FindAccountVerificationPhoneFragment.dispatchSendSmsCode(this.fragment, view);
    }
}
