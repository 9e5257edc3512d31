/*
 * Stand-in for the native-library loader: nothing to download here; init only keeps the context.
 */
package com.meituan.android.soloader;

import android.content.Context;

public class k {
    public static volatile Context context;

    public static void a(Context ctx) {
        context = ctx;
    }
}
