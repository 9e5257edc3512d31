/*
 * Stand-in for the dynamic plugin loader: there are no plugins to download here; init keeps the context and the
 * app's provider, and the load step only notes that it ran.
 */
package com.meituan.android.loader.impl;

import android.content.Context;

public class a {
    public static volatile Context context;
    public static volatile g provider;
    public static volatile boolean loaded;

    public static void a(Context ctx, g hostInfo) {
        context = ctx;
        provider = hostInfo;
    }

    public static void b() {
        loaded = provider != null;
    }
}
