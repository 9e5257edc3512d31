/*
 * Stand-in for the shared-singleton library's application holder: keeps the application context.
 */
package com.meituan.android.singleton;

import android.content.Context;

public class b {
    private static volatile Context context;

    public static void a(Context ctx) {
        context = ctx.getApplicationContext() == null ? ctx : ctx.getApplicationContext();
    }

    public static Context a() {
        return context;
    }
}
