/*
 * Stand-in for the edfu scanner's native library loader: no native code here, it only keeps the state flags.
 */
package com.meituan.android.edfu.mbar.util;

import android.content.Context;

public class g {
    public static boolean e;

    public static void a(Context context) {
        e = true;
    }

    public static void b() {
        e = false;
    }
}
