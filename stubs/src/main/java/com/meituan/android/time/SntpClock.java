// Stand-in for the SNTP-corrected clock: the device clock.
package com.meituan.android.time;

public class SntpClock {
    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
