/*
 * Shared click listener that forwards every click on the environment-switch success alert to
 * EnvManager.dispatchDialogClick.
 */
package com.ellenia.aggregator.env;

import android.content.DialogInterface;

public class EnvDialogClickListener implements DialogInterface.OnClickListener
{
    public static final EnvDialogClickListener instance = new EnvDialogClickListener();

    @Override
    public void onClick(final DialogInterface dialogInterface, final int which) {
        EnvManager.dispatchDialogClick(dialogInterface, which);
    }
}
