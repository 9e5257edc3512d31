/*
 * Click listener for the first dialog's not-agree button; it keeps its activity and forwards each
 * click to notifyFirstDialogCancelClick.
 */
package com.ellenia.aggregator.agreement;

import android.view.View;

public class FirstDialogCancelClickListener implements View.OnClickListener {
    public final AgreementActivity activity;

    public FirstDialogCancelClickListener(AgreementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AgreementActivity.notifyFirstDialogCancelClick(activity, v);
    }
}
