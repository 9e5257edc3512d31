/*
 * Click listener for the second dialog's not-agree-and-exit button, forwarding each click through
 * notifySecondDialogCancelClick, which finishes the activity.
 */
package com.ellenia.aggregator.agreement;

import android.view.View;

public class SecondDialogCancelClickListener implements View.OnClickListener {
    public final AgreementActivity activity;

    public SecondDialogCancelClickListener(AgreementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AgreementActivity.notifySecondDialogCancelClick(activity, v);
    }
}
