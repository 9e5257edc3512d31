/*
 * Hands a click on the decline button to the confirm screen's static onCancelClick, passing along
 * the activity it was built with.
 */
package com.ellenia.aggregator.login.hook.HookEPScanLogin;

import android.view.View;

public class CancelClickListener implements View.OnClickListener {

    public final HookEPassportScanConfirmLoginActivity activity;

    public CancelClickListener(HookEPassportScanConfirmLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The static helper lets this separate class reach the activity's private decline handler.
        HookEPassportScanConfirmLoginActivity.onCancelClick(activity, v);
    }
}
