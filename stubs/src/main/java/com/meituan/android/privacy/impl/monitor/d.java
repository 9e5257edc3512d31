/*
 * Stand-in for the privacy SDK's access monitor: keeps the app's switches; records nothing.
 */
package com.meituan.android.privacy.impl.monitor;

public class d {
    public static volatile e switches;

    public static void a(e s) {
        switches = s;
    }
}
