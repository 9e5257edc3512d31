/*
 * The click listener on the countdown send-code button. It passes each click and its view to the
 * fragment, which validates the number and requests the code.
 */
package com.meituan.epassport.manage.customerv2.bindphone;

import android.view.View;

public class SendCodeClickListener implements View.OnClickListener {
    
    public final FindAccountBindPhoneFragment fragment;
    
    public SendCodeClickListener(FindAccountBindPhoneFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v) {
        FindAccountBindPhoneFragment.onSendCodeClick(fragment, v);
    }
}
