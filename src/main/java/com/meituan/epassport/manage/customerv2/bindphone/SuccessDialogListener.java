/*
 * Handles the button on the rebind-success dialog by passing the dialog to the fragment, which
 * dismisses it and then finishes the hosting activity.
 */
package com.meituan.epassport.manage.customerv2.bindphone;

import com.meituan.epassport.manage.TipsDialog;

public class SuccessDialogListener implements TipsDialog.ButtonCallback {
    
    public final FindAccountBindPhoneFragment fragment;
    
    public SuccessDialogListener(FindAccountBindPhoneFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(TipsDialog dialog) {
        FindAccountBindPhoneFragment.onSuccessDialogDismiss(fragment, dialog);
    }
}
