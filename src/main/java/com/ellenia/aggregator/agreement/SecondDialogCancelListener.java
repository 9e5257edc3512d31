/*
 * Cancel listener for the second dialog, fired when it is cancelled, for example by back; it
 * forwards to notifySecondDialogCancel, which finishes the activity without consent.
 */
package com.ellenia.aggregator.agreement;

import android.content.DialogInterface;

public class SecondDialogCancelListener implements DialogInterface.OnCancelListener {
    public final AgreementActivity activity;

    public SecondDialogCancelListener(AgreementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        AgreementActivity.notifySecondDialogCancel(activity, dialog);
    }
}
