/*
 * Stand-in for the honorpush vendor push module; d(activity) starts the vendor service, which does not exist here.
 */
package com.dianping.honorpush;

import android.app.Activity;

public class a {
    public static volatile boolean started;

    /** whether the Honor channel is usable on this device; none is here */
    public static boolean e(android.content.Context context) {
        return false;
    }

    public static void d(Activity activity) {
        started = true;
    }
}
