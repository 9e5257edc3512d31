/*
 * Stand-in for the performance-metrics SDK's context helper: keeps the application context it is given.
 */
package com.meituan.android.common.metricx.helpers;

import android.content.Context;

public class c {
    private static final c INSTANCE = new c();
    private volatile Context context;

    public static c a() {
        return INSTANCE;
    }

    public void a(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
