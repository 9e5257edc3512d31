/*
 * Stand-in for the edfu scanner's device checks: no camera exposure tuning here.
 */
package com.meituan.android.edfu.mbar.util;

public class c {
    public static boolean c() {
        return false;
    }

    public static boolean d() {
        return false;
    }
}
