/*
 * Carries an activity and a message to the UI thread, where run opens the environment-switch
 * success alert through EnvManager.dispatchSuccessDialog.
 */
package com.ellenia.aggregator.env;

import android.app.Activity;

public class EnvMessageRunnable implements Runnable
{
    public final Activity activity;
    public final String message;

    public EnvMessageRunnable(final Activity activity, final String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        EnvManager.dispatchSuccessDialog(this.activity, this.message);
    }
}
