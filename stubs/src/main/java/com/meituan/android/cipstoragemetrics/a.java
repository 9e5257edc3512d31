/*
 * Stand-in for the storage-metrics SDK: keeps the context and tag; measures nothing.
 */
package com.meituan.android.cipstoragemetrics;

import android.content.Context;

public class a {
    public static volatile String tag;

    public static void a(Context context, String t) {
        tag = t;
    }
}
