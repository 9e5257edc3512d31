/*
 * Works around exceptions raised while a Toast's internal handler processes its messages on API
 * 25. A static block looks up the toast's private "mTN" object and its "mHandler" field through
 * reflection once per class load. hookToastHandler then swaps that handler for a SafeToastHandler
 * that forwards dispatching to the original handler and logs any exception. Only messages posted
 * after the swap go through the wrapper.
 */
package com.ellenia.aggregator.utils;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Field;

public class ToastCompat {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static Field toastTnField;
    public static Field toastHandlerField;

    static {
        // If either lookup fails, the fields that were not set stay null. A later hookToastHandler
        // call then throws a NullPointerException inside its try, which is caught and logged.
        try {
            toastTnField = Toast.class.getDeclaredField("mTN");
            toastTnField.setAccessible(true);
            toastHandlerField = toastTnField.getType().getDeclaredField("mHandler");
            toastHandlerField.setAccessible(true);
        } catch (Exception e) {
            AppLogger.log("ToastCompatForApi25", e.getMessage());
        }
    }

    // On API 25, replaces the toast's internal handler with one that logs exceptions instead of throwing.
    public static void hookToastHandler(Toast toast) {
        Object[] objArr = {toast};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 6847098)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 6847098);
        } else if (Build.VERSION.SDK_INT == 25) {
            try {
                Object obj = toastTnField.get(toast);
                // The original handler is read from the toast's TN object and wrapped, then
                // written back into the same field so later messages reach the wrapper first.
                toastHandlerField.set(obj, new SafeToastHandler((Handler) toastHandlerField.get(obj)));
            } catch (Exception e) {
                AppLogger.log("ToastCompatForApi25", e);
            }
        }
    }

    /**
     * Created through Handler's no-argument constructor, so it is bound to the calling thread's
     * Looper, and construction fails on a thread without one.
     */
    public static class SafeToastHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Handler target;

        public SafeToastHandler(Handler handler) {
            Object[] objArr = {handler};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5538664)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5538664);
                return;
            }
            this.target = handler;
        }

        @Override
        public void dispatchMessage(Message message) {
            Object[] objArr = {message};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12653959)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12653959);
                return;
            }
            // Forwarding to the target's dispatchMessage keeps the target's own callback and
            // handleMessage logic. Only Exception subclasses are caught and logged, not Errors.
            try {
                this.target.dispatchMessage(message);
            } catch (Exception e) {
                AppLogger.log("ToastCompatForApi25", e);
            }
        }

        @Override
        public void handleMessage(Message message) {
            Object[] objArr = {message};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16755311)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16755311);
            } else {
                // Forwards without a try block, so an exception here reaches the caller.
                // dispatchMessage does not route through this method.
                this.target.handleMessage(message);
            }
        }
    }
}
