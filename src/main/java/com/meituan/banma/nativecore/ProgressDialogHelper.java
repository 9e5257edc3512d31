/*
 * Shows and dismisses a ProgressDialog on whichever activity CsiStateFacade reports as being on
 * top, and keeps only a weak reference to that dialog in dialogRef. Showing a new dialog first
 * dismisses the tracked one, so at most one dialog is tracked at a time.
 */
package com.meituan.banma.nativecore;

import android.app.Activity;
import android.app.ProgressDialog;

import com.meituan.banma.csi.CsiStateFacade;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public class ProgressDialogHelper {

    /**
     * Held weakly, so the helper does not keep a dialog, or the activity the dialog holds, from
     * being collected.
     */
    public static WeakReference<ProgressDialog> dialogRef = null;

    public static ChangeQuickRedirect changeQuickRedirect;

    public static void showProgressDialog(String msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, null, changeQuickRedirect, 4529934)) {
            PatchProxy.accessDispatch(new Object[]{msg}, null, changeQuickRedirect, 4529934);
            return;
        }
        showProgressDialogCancelable(msg, false);
    }

    public static void showProgressDialogCancelable(String msg, boolean isCancelable) {
        if (PatchProxy.isSupport(new Object[]{msg, new Byte(isCancelable ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, 6921739)) {
            PatchProxy.accessDispatch(new Object[]{msg, new Byte(isCancelable ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, 6921739);
            return;
        }
        Activity activity = CsiStateFacade.getTopActivity();
        // With no top activity nothing is shown, and any dialog already tracked stays open.
        if (activity == null) {
            NativeLogger.info("NCUI","showProgressDialog fail, activity is null.");
        } else {
            if (msg == null) {
                msg = "";
            }
            // Clears dialogRef before the new dialog is created, so if construction or show
            // throws, dialogRef ends up null.
            dismissProgressDialog();
            try {
                ProgressDialog dialog = new ProgressDialog(activity);
                dialog.setCancelable(isCancelable);
                dialog.setMessage(msg);
                dialog.show();
                dialogRef = new WeakReference<>(dialog);
            } catch (Exception e) {
                NativeLogger.info("NCUI","showProgressDialog fail, e=" + e);
            }
        }
    }

    public static void dismissProgressDialog() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 2098254)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 2098254);
            return;
        }
        try {
            // If the dialog has already been collected, dialogRef is left as it is; get() keeps
            // returning null, so later calls skip this block.
            if (dialogRef != null && dialogRef.get() != null) {
                ProgressDialog dialog = dialogRef.get();
                if (dialog != null) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
                dialogRef = null;
            }
        } catch (Exception e) {
            NativeLogger.info("NCUI", "dismissProgressDialog fail, e=" + e);
        }
    }
}
