/*
 * Declares a factory that returns a non-null Dialog for an Activity, plus a hook to configure a
 * Window.
 */
package com.ellenia.aggregator.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.NonNull;
import android.view.Window;

public interface DialogProvider {

    @NonNull
    Dialog createDialog(Activity activity);

    void configureWindow(Window window);
}
