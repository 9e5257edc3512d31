/*
 * Cancel listener for the first dialog, fired when it is cancelled, for example by back; it
 * forwards to notifyFirstDialogCancel, which brings up the second dialog.
 */
package com.ellenia.aggregator.agreement;

import android.content.DialogInterface;

public class FirstDialogCancelListener implements DialogInterface.OnCancelListener {
    public final AgreementActivity activity;

    public FirstDialogCancelListener(AgreementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        AgreementActivity.notifyFirstDialogCancel(activity, dialog);
    }
}
