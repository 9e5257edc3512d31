/*
 * Click listener that keeps the confirm-login activity and hands every click, along with the
 * clicked view, to the activity's static forwardCancel method.
 */
package com.meituan.epassport.thirdparty.loginbyscan;

import android.view.View;

public class ConfirmLoginClickListener implements View.OnClickListener {
    public final EPassportScanConfirmLoginActivity activity;

    public ConfirmLoginClickListener(EPassportScanConfirmLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        EPassportScanConfirmLoginActivity.forwardCancel(activity, view);
    }
}
