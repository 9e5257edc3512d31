/*
 * Shows and dismisses dialogs only while the Activity behind them is still usable, and builds a
 * simple one-button alert on top of that check. The context chain is walked by isContextAlive,
 * which showDialog and dismissDialog both call before touching the window, and showAlert passes
 * its dialog through showDialog. Every method first asks PatchProxy.isSupport and, when it returns
 * true, returns the result of PatchProxy.accessDispatch instead of running its own body.
 */
package com.ellenia.aggregator.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DialogUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns true only for a live Activity: wrappers are unwrapped one level per recursive call,
     * and any other context, including null, ends with a false result.
     */
    public static boolean isContextAlive(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        boolean z = false;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 4211286)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 4211286)).booleanValue();
        }
        Activity activity = null;
        if (context instanceof Activity) {
            activity = (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return isContextAlive(((ContextWrapper) context).getBaseContext());
        }
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            z = true;
        }
        return !z;
    }

    /**
     * Returns true only if this call actually showed the dialog: a null dialog, one already
     * showing, or one whose context is no longer a live Activity gives false without calling
     * show().
     */
    public static boolean showDialog(Dialog dialog) {
        Object[] objArr = {dialog};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 14050229)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 14050229)).booleanValue();
        } else if (dialog == null || dialog.isShowing() || !isContextAlive(dialog.getContext())) {
            return false;
        } else {
            // Any Throwable from show(), not just exceptions, is logged with its message and
            // turned into a false result.
            try {
                dialog.show();
                return true;
            } catch (Throwable th) {
                AppLogger.log("Dialog", "show dialog error " + th.getMessage());
                return false;
            }
        }
    }

    /**
     * Mirrors showDialog: a dialog that is not showing, or whose Activity is already finishing or
     * destroyed, is left untouched and false is returned.
     */
    public static boolean dismissDialog(Dialog dialog) {
        Object[] objArr = {dialog};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 7916048)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 7916048)).booleanValue();
        } else if (dialog == null || !dialog.isShowing() || !isContextAlive(dialog.getContext())) {
            return false;
        } else {
            try {
                dialog.dismiss();
                return true;
            } catch (Throwable th) {
                AppLogger.log("Dialog", "dismiss dialog error " + th.getMessage());
                return false;
            }
        }
    }

    /**
     * Builds a non-cancelable alert with the given title, message and a single positive button
     * with a fixed label. Because setCancelable(false) is set, the listener's button is the only
     * way to close it.
     */
    public static void showAlert(@NonNull Activity activity, String str, String str2, DialogInterface.OnClickListener onClickListener) {
        Object[] objArr = {activity, str, str2, onClickListener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 3780234)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 3780234);
            return;
        }
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(str);
            builder.setMessage(str2);
            builder.setPositiveButton("知道了", onClickListener);
            builder.setCancelable(false);
            // The boolean from showDialog is dropped, so a dialog skipped for a dead Activity
            // fails silently, and any exception while building is also swallowed.
            showDialog(builder.create());
        } catch (Exception unused) {
        }
    }
}
