/*
 * Stand-in for the performance-metrics SDK's logger: writes to logcat.
 */
package com.meituan.android.common.metricx.utils;

import android.util.Log;

public class p {
    public static void b(String tag, String msg) {
        Log.i(tag, msg);
    }
}
