/*
 * Click listener for the first dialog's agree button, forwarding each click through
 * notifyFirstDialogConfirmClick, which records consent and launches the requested screen.
 */
package com.ellenia.aggregator.agreement;

import android.view.View;

public class FirstDialogConfirmClickListener implements View.OnClickListener {
    public final AgreementActivity activity;

    public FirstDialogConfirmClickListener(AgreementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AgreementActivity.notifyFirstDialogConfirmClick(activity, v);
    }
}
