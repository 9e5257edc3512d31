package com.meituan.banma.base.net.time;

/**
 * Server time in milliseconds. No offset to the server is measured in this build, so it is the
 * device clock.
 */
public class ServerTime {

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static long getTime() {
        return currentTimeMillis();
    }

    public static long now() {
        return currentTimeMillis();
    }
}
