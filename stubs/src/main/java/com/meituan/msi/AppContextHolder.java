// Stand-in for the MSI container's holder of the application context, which MSI init (com.meituan.msi.a)
// hands in.
package com.meituan.msi;

import android.content.Context;

public class AppContextHolder {
    private static volatile Context context;

    public static void setContext(Context ctx) {
        context = ctx == null ? null : ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
