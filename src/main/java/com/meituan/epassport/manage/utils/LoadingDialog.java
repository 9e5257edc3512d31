/*
 * Wraps one AlertDialog built up front from the activity. Each showDialog call sets a new title
 * and message on that same dialog and shows it again, so later calls replace the earlier text.
 */
package com.meituan.epassport.manage.utils;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * A plain message dialog (used to explain a refused permission).
 */
public class LoadingDialog {

    private final AlertDialog dialog;

    public LoadingDialog(Activity activity, boolean cancelable) {
        dialog = new AlertDialog.Builder(activity).setCancelable(cancelable).create();
    }

    public boolean isDialogShowing() {
        return dialog.isShowing();
    }

    public void showDialog(String title, String message) {
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.show();
    }
}
