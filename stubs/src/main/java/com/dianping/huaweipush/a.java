/*
 * Stand-in for the huaweipush vendor push module; d(activity) starts the vendor service, which does not exist here.
 */
package com.dianping.huaweipush;

import android.app.Activity;

public class a {
    public static volatile boolean started;
    /** set from honorpush.a.e: the Honor channel is present */
    public static boolean a_4;

    public static void d(Activity activity) {
        started = true;
    }
}
