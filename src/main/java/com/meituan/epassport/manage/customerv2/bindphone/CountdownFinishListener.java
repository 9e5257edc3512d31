/*
 * Runs when the send-code button's countdown finishes, and calls back into the fragment so the
 * button is enabled again for another request.
 */
package com.meituan.epassport.manage.customerv2.bindphone;

import com.meituan.epassport.base.ui.CountdownButton;

public class CountdownFinishListener implements CountdownButton.CompletionListener {
    
    public final FindAccountBindPhoneFragment fragment;
    
    public CountdownFinishListener(FindAccountBindPhoneFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onCompletion() {
        FindAccountBindPhoneFragment.enableSendCodeStatic(fragment);
    }
}
