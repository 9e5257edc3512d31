/*
 * Every overload ends in the private show. It drops the toast when there is no context or the
 * message is null or empty, and otherwise builds and shows it on the main thread.
 */
package com.meituan.banma.base.common.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.meituan.banma.base.common.AppContextProvider;
import com.meituan.banma.base.common.MainThreadUtils;

/**
 * Shows toasts on the main thread with the application context; longTime picks the long duration.
 */
public class ToastUtils {
    public static void show(String msg) {
        show(msg, false);
    }

    public static void show(int resId) {
        // The application context from AppContextProvider may be null before the application
        // exists; then nothing shows.
        show(AppContextProvider.getContext(), resId, false);
    }

    public static void show(Context context, int resId, boolean longTime) {
        if (context != null) {
            // The string resource is resolved before the empty check, so an empty string resource
            // shows nothing.
            show(context, context.getString(resId), longTime);
        }
    }

    public static void show(String msg, boolean longTime) {
        show(AppContextProvider.getContext(), msg, longTime);
    }

    private static void show(final Context context, final String msg, final boolean longTime) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        MainThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context.getApplicationContext(), msg, longTime ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
            }
        });
    }
}
