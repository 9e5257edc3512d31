/*
 * Static, volatile holder for an application Context, written by setAppContext and read anywhere.
 */
package com.meituan.epassport.base;

import android.content.Context;

public class AppContextHolder {
    public static volatile Context appContext;

    public static void setAppContext(Context context) {
        AppContextHolder.appContext = context;
    }

    public static Context getAppContext() {
        return appContext;
    }
}
