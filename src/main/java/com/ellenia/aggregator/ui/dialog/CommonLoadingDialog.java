/*
 * Builds a full-screen loading dialog whose cancelability depends on whether a dismiss action is
 * supplied. setDismissAction installs the listener. With an action, back press or an outside touch
 * cancels the dialog and runs the action. Without one, the dialog closes only when code calls
 * dismiss.
 */
package com.ellenia.aggregator.ui.dialog;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ellenia.aggregator.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CommonLoadingDialog extends BaseDialogFragment {
    public static ChangeQuickRedirect changeQuickRedirect;


    public CommonLoadingDialog setDismissAction(Context context, final Runnable dismissAction) {
        if (PatchProxy.isSupport(new Object[]{context, dismissAction}, this, changeQuickRedirect, 6337456))
            return (CommonLoadingDialog) PatchProxy.accessDispatch(new Object[]{context, dismissAction}, this, changeQuickRedirect, 6337456);
        super.setCallback(context, new DialogFragmentListener() {
            @Override
            public int getLayoutRes() {
                return R.layout.common_dialog_loading;
            }

            @Override
            public int getThemeRes() {
                return R.style.CommonLoadingDialogStyle;
            }

            @Override
            public void configureWindow(Window theWindow) {
                // MATCH_PARENT in both directions makes the window fill the screen.
                theWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            }

            @Override
            public void onViewCreated(BaseDialogFragment dialog, View view) {
                // Cancelability is set here, once the view exists, so a null action turns off back
                // press and outside touch.
                if (dismissAction == null) {
                    CommonLoadingDialog.this.setCancelable(false);
                } else {
                    CommonLoadingDialog.this.setCancelable(true);
                }

            }

            @Override
            public void onDialogCancelled(BaseDialogFragment dialog) {
                // Runs only on cancel. A dismiss from code reaches onDialogDismissed, which does
                // nothing, so the action is skipped.
                if (dismissAction != null) {
                    dismissAction.run();
                }
            }

            @Override
            public void onDialogDismissed(BaseDialogFragment dialog) {

            }
        });
        return this;
    }
}
