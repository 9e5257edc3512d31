/*
 * Shows Android toasts, and every entry point funnels into showToastWithGravity. showShortToast
 * and showToastForApp supply the application context, and showToastPositioned passes a custom
 * gravity through showToastInternal. Each method first asks PatchProxy whether the shared
 * changeQuickRedirect handles the call under that method's own id; if so, it dispatches there and
 * skips its body. Calls made off the main thread are re-posted to it rather than shown directly.
 */
package com.ellenia.aggregator.utils;

import android.content.Context;
import android.widget.Toast;

import com.ellenia.aggregator.app.AppState;
import com.meituan.banma.nativecore.NCThreadManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ToastUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void showToast(Context context, String message, boolean isShort) {
        // The boolean is boxed as a Byte, 1 for short and 0 for long, so it fits the Object array
        // handed to PatchProxy.
        Object[] args = {context, message, new Byte(isShort ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 12518425)) {
            PatchProxy.accessDispatch(args, null, redirect, 12518425);
            return;
        }
        // Gravity 0 leaves the toast at its default position, since only a positive gravity is
        // applied.
        showToastWithGravity(context, message, isShort, 0);
    }

    public static void showToastWithGravity(final Context context, final String message, final boolean isShort, final int gravity) {
        Object[] args = {context, message, new Byte(isShort ? (byte) 1 : (byte) 0), new Integer(gravity)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 13465024)) {
            PatchProxy.accessDispatch(args, null, redirect, 13465024);
        } else if (!NCThreadManager.isMainThread()) {
            // Toasts are shown from the main thread only.
            NCThreadManager.runOnMainThread(new ToastRunnable(context, message, isShort, gravity));
        } else {
            // A null context falls back to the application context; isShort false selects duration
            // 1, Toast.LENGTH_LONG, and true selects 0, Toast.LENGTH_SHORT.
            Toast toast = Toast.makeText(context == null ? AppState.getAppContext() : context, message, !isShort ? 1 : 0);
            if (gravity > 0) {
                toast.setGravity(gravity, 0, 0);
            }
            // Exceptions from the handler hook or from show are logged and swallowed rather than
            // passed to the caller.
            try {
                ToastCompat.hookToastHandler(toast);
                toast.show();
            } catch (Exception e) {
                AppLogger.log("Toast Exception", e.toString());
            }
        }
    }

    private static void showToastInternal(Context context, String message, boolean isShort, int gravity) {
        Object[] args = {context, message, new Byte(isShort ? (byte) 1 : (byte) 0), new Integer(gravity)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 11663874)) {
            PatchProxy.accessDispatch(args, null, redirect, 11663874);
        } else {
            showToastWithGravity(context, message, isShort, gravity);
        }
    }

    public static void showToastForApp(String message, boolean isShort) {
        Object[] args = {message, new Byte(isShort ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 984442)) {
            PatchProxy.accessDispatch(args, null, redirect, 984442);
            return;
        }
        // Goes through showToast, so the toast keeps its default gravity.
        showToast(AppState.getAppContext(), message, isShort);
    }

    public static void showShortToast(String message) {
        Object[] args = {message};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 12395912)) {
            PatchProxy.accessDispatch(args, null, redirect, 12395912);
            return;
        }
        showToastForApp(message, true);
    }

    public static void showToastPositioned(Context context, String message, boolean isShort, int gravity) {
        showToastInternal(context, message, isShort, gravity);
    }
}
