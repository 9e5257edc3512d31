/*
 * Stand-in for the union-id SDK's device-info collector: reads the device fields it would send and keeps them;
 * the device id is the system's ANDROID_ID.
 */
package com.meituan.android.common.unionid.oneid.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class AppUtil {
    public static volatile String deviceInfo;

    public static void initDeviceInfo(Context context) {
        deviceInfo = Build.BRAND + "/" + Build.MODEL + "/" + Build.VERSION.SDK_INT + "/" + context.getPackageName();
    }

    public static String getDeviceId(Context context) {
        return context == null ? null : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** the Wi-Fi MAC address; Android hands apps a fixed placeholder since 6.0 */
    public static String getWifiMac(Context context) {
        return "02:00:00:00:00:00";
    }
}
