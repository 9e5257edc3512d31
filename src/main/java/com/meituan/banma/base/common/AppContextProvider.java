package com.meituan.banma.base.common;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

/**
 * Holds the application context for the banma libraries. Until init runs it asks the framework
 * for the current application.
 */
public class AppContextProvider {
    private static Context context;

    public static void init(Context ctx) {
        if (ctx != null) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
    }

    @SuppressLint("PrivateApi")
    public static Context getContext() {
        if (context == null) {
            try {
                init((Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null));
            } catch (Exception ignored) {
                // no application yet: callers check for null
            }
        }
        return context;
    }
}
