/*
 * Click listener for the second dialog's agree button, forwarding each click through
 * notifySecondDialogConfirmClick, which dismisses the dialog and launches the requested screen.
 */
package com.ellenia.aggregator.agreement;

import android.view.View;

public class SecondDialogConfirmClickListener implements View.OnClickListener {
    public final AgreementActivity activity;

    public SecondDialogConfirmClickListener(AgreementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AgreementActivity.notifySecondDialogConfirmClick(activity, v);
    }
}
