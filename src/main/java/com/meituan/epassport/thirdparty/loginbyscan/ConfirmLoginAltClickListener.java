/*
 * Click listener that keeps the confirm-login activity and, on every click, passes that activity
 * and the clicked view to the activity's static forwardConfirm method.
 */
package com.meituan.epassport.thirdparty.loginbyscan;

import android.view.View;

public class ConfirmLoginAltClickListener implements View.OnClickListener {
    public final EPassportScanConfirmLoginActivity activity;

    public ConfirmLoginAltClickListener(EPassportScanConfirmLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        EPassportScanConfirmLoginActivity.forwardConfirm(activity, view);
    }
}
