/*
 * Handles the button on the rebind-failure dialog by passing the dialog to the fragment, which
 * dismisses it and then finishes the hosting activity.
 */
package com.meituan.epassport.manage.customerv2.bindphone;

import com.meituan.epassport.manage.TipsDialog;

public class FailureDialogListener implements TipsDialog.ButtonCallback {
    
    public final FindAccountBindPhoneFragment fragment;
    
    public FailureDialogListener(FindAccountBindPhoneFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(TipsDialog dialog) {
        FindAccountBindPhoneFragment.onFailureDialogDismiss(fragment, dialog);
    }
}
