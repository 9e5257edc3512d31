/*
 * Shows and dismisses a single loading dialog in response to messages posted to this Handler, so
 * both steps run on the thread whose looper the handler was created on. A SHOW message builds the
 * dialog only when none is held, and wires a DismissTask back to this handler so the dialog's own
 * dismissal clears the held reference. A DISMISS message or a direct requestDismiss call dismisses
 * the dialog and drops it. Each method first asks PatchProxy whether a redirect exists for it, and
 * if so dispatches there and skips its own body.
 */
package com.ellenia.aggregator.net.loading;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ellenia.aggregator.ui.dialog.CommonLoadingDialog;
import com.ellenia.aggregator.utils.AppLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ProgressDialogHandler extends Handler {
    public static final int SHOW_PROGRESS_DIALOG = 1;
    public static final int DISMISS_PROGRESS_DIALOG = 2;
    /**
     * Non-null while a dialog is held; null lets the next SHOW message create a new one.
     */
    public CommonLoadingDialog dialog;
    public Context context;
    public boolean cancelable;

    public static ChangeQuickRedirect changeQuickRedirect;

    public ProgressDialogHandler(Context context, boolean cancelable) {
        if (PatchProxy.isSupport(new Object[]{context, new Byte(cancelable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 2434604)) {
            PatchProxy.accessDispatch(new Object[]{context, new Byte(cancelable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 2434604);
            return;
        }
        this.context = context;
        this.cancelable = cancelable;
    }

    private void showLoadingDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11047827)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11047827);
            return;
        }
        // Repeated SHOW messages are ignored while a dialog is held, so each handler keeps at most
        // one dialog.
        if (dialog == null) {
            dialog = new CommonLoadingDialog();
            dialog.setCancelable(cancelable);
            // The DismissTask routes the dialog's own dismissal back to dismissLoadingDialog, so
            // the field is cleared on that path as well.
            dialog.setDismissAction(context, new DismissTask(this));
            try {
                dialog.showByClassName();
            } catch (Exception e) {
                AppLogger.log("Dialog", (Object) ("show dialog error " + e.getMessage()));
            }
        }


    }

    private void dismissLoadingDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2738752)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2738752);
            return;
        }
        try {
            if (dialog != null) {
                dialog.dismiss();
                // Cleared so that a later SHOW message builds a fresh dialog.
                dialog = null;
            }
        } catch (Exception e) {
            AppLogger.log("ProgressDialogHandler", Log.getStackTraceString(e));
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, 1158686)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, 1158686);
            return;
        }
        // Messages with any other what value are ignored.
        switch (msg.what) {
            case SHOW_PROGRESS_DIALOG:
                showLoadingDialog();
                break;
            case DISMISS_PROGRESS_DIALOG:
                dismissLoadingDialog();
                break;
        }
    }

    // 开放dismiss至外部使用
    public static void requestDismiss(ProgressDialogHandler progressDialogHandler) {
        // Runs the dismissal directly on the calling thread instead of posting a DISMISS message.
        progressDialogHandler.dismissLoadingDialog();
    }
}
