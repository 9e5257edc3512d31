/*
 * Hands a click on the confirm button to the confirm screen's static onConfirmClick, passing along
 * the activity it was built with.
 */
package com.ellenia.aggregator.login.hook.HookEPScanLogin;

import android.view.View;

public class ConfirmClickListener implements View.OnClickListener {

    public final HookEPassportScanConfirmLoginActivity activity;

    public ConfirmClickListener(HookEPassportScanConfirmLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The static helper lets this separate class reach the activity's private confirm handler.
        HookEPassportScanConfirmLoginActivity.onConfirmClick(activity, v);
    }
}
