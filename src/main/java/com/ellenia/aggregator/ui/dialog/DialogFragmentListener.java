/*
 * Declares callbacks for a BaseDialogFragment's cancel, dismiss and view creation, plus methods
 * that supply a layout resource, a theme resource and window setup.
 */
package com.ellenia.aggregator.ui.dialog;

import android.view.View;
import android.view.Window;

public interface DialogFragmentListener {
    void onDialogCancelled(BaseDialogFragment fragment);

    void onDialogDismissed(BaseDialogFragment fragment);

    void onViewCreated(BaseDialogFragment fragment, View view);

    int getLayoutRes();

    int getThemeRes();

    void configureWindow(Window window);
}
