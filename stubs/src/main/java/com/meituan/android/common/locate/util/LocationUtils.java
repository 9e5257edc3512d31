/*
 * Stand-in for the Meituan locate SDK's global settings: keeps the channel and the ids it is handed.
 */
package com.meituan.android.common.locate.util;

public class LocationUtils {
    public enum CHANNEL {
        MEITUAN
    }

    public static volatile CHANNEL channel;
    public static volatile String uuid;
    public static volatile String userId;

    public static void setChannel(CHANNEL value) {
        channel = value;
    }

    public static void setUuid(String value) {
        uuid = value;
    }

    public static void setUserid(String value) {
        userId = value;
    }
}
