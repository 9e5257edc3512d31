/*
 * Shows short centred messages and can cancel the last one. displayToast picks a path based on the
 * API level and notification settings. In some cases it uses an ActivityToast inside a live
 * Activity. Otherwise it shows a system Toast with a custom layout, which lastToast remembers
 * weakly so that cancelToast can dismiss it. showToast and showToastWithView wrap displayToast and
 * swallow BadTokenException. showToastText and displayToast let it propagate.
 */
package com.meituan.epassport.base.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.meituan.epassport.base.AppResources;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public class ToastUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts out holding null, so cancelToast before any toast does nothing. Only the system-Toast
     * path updates it, and ActivityToast instances are never tracked here.
     */
    public static WeakReference<Toast> lastToast = new WeakReference<>(null);

    public static void showToast(Context context, String str) {
        if (PatchProxy.isSupport(new Object[]{context, str}, null, changeQuickRedirect, 1595673)) {
            PatchProxy.accessDispatch(new Object[]{context, str}, null, changeQuickRedirect, 1595673);
            return;
        }
        try {
            // Only WindowManager.BadTokenException is swallowed, and any other exception still
            // reaches the caller.
            showToastText(context, str);
        } catch (WindowManager.BadTokenException unused) {
        }
    }

    public static void showToastWithView(Context context, String str, View view) {
        if (PatchProxy.isSupport(new Object[]{context, str, view}, null, changeQuickRedirect, 11551909)) {
            PatchProxy.accessDispatch(new Object[]{context, str, view}, null, changeQuickRedirect, 11551909);
            return;
        }
        try {
            displayToast(context, str, view);
        } catch (WindowManager.BadTokenException unused) {
        }
    }

    public static void showToastText(Context context, String str) {
        if (PatchProxy.isSupport(new Object[]{context, str}, null, changeQuickRedirect, 10840742)) {
            PatchProxy.accessDispatch(new Object[]{context, str}, null, changeQuickRedirect, 10840742);
            return;
        }
        // No exception handling here, unlike showToast, so a BadTokenException reaches the caller.
        displayToast(context, str, null);
    }

    public static void displayToast(Context context, String str, View view) {
        if (PatchProxy.isSupport(new Object[]{context, str, view}, null, changeQuickRedirect, 6801639)) {
            PatchProxy.accessDispatch(new Object[]{context, str, view}, null, changeQuickRedirect, 6801639);
        } else if (TextUtils.isEmpty(str)) {
        } else {
            // Without system toasts available, fall back to an in-activity toast; other contexts
            // keep the system toast
            if (Build.VERSION.SDK_INT > 24 || !NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                // This branch is reached on every API level above 24, and on older levels when
                // notifications are disabled. A finishing Activity gets no toast at all. A context
                // that is not an Activity falls through to the system Toast below.
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    if (!activity.isFinishing()) {
                        ActivityToast.Builder builder = new ActivityToast.Builder();
                        builder.setText(str);
                        if (view != null) {
                            builder.setView(view);
                        }
                        // 17 is Gravity.CENTER.
                        builder.setGravity(17);
                        builder.showIn(activity);
                        return;
                    }
                    return;
                }
            }
            Toast toast = new Toast(context);
            View toastView = LayoutInflater.from(context).inflate(AppResources.LayoutRes.epassport_center_toast, null);
            ((TextView) toastView.findViewById(AppResources.IdRes.text)).setText(str);
            toast.setView(toastView);
            // 16 is Gravity.CENTER_VERTICAL with no offsets, and duration 1 is Toast.LENGTH_LONG.
            toast.setGravity(16, 0, 0);
            toast.setDuration(1);
            toast.show();
            // Replaced on every system toast. The earlier toast is not cancelled here, and once it
            // is collected cancelToast can no longer reach it.
            lastToast = new WeakReference<>(toast);
        }
    }

    public static void cancelToast() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 5203766)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 5203766);
            return;
        }
        // The weak reference may already be cleared, so a null result just means there is nothing
        // to cancel.
        Toast toast = lastToast.get();
        if (toast != null) {
            toast.cancel();
        }
    }
}
