/*
 * Process-wide static settings. init stores the environment's UUID as both device id and union id,
 * plus the app id and debug flag, and reads the app's version name and code from PackageManager.
 * Fields keep their defaults until init runs, and each later init overwrites them.
 */
package com.meituan.ai.speech.fusetts.config;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * SDK 全局信息，由 TTSManager.initTTSManager 写入
 */
public class TTSConfig {
    public static String sdkVersion = "1.0.0";
    public static String deviceId = "";
    /**
     * AppConfig.sdkVersion copies TTSConfig.sdkVersion when this object is built, so later
     * assignments to sdkVersion do not show there.
     */
    public static final AppConfig config = new AppConfig();
    private static String unionId = "";
    private static int appId;
    private static String appVersion = "";
    private static boolean debug;

    public static class AppConfig {
        public int appVersion = 1;
        public String sdkVersion = TTSConfig.sdkVersion;
    }

    public static void init(Context context, String uuid, int appId, boolean debug) {
        TTSConfig.deviceId = uuid;
        TTSConfig.unionId = uuid;
        TTSConfig.appId = appId;
        TTSConfig.debug = debug;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // A null versionName becomes the text "null".
            TTSConfig.appVersion = String.valueOf(info.versionName);
            config.appVersion = info.versionCode;
        } catch (Exception e) {
            TTSConfig.appVersion = "";
        }
    }

    public static String getSdkVersion() {
        return sdkVersion;
    }

    public static String getUnionId() {
        return unionId;
    }

    public static int getAppId() {
        return appId;
    }

    public static String getAppVersion() {
        return appVersion;
    }

    /** there is no embedded engine library, so no engine version */
    public static String getTtsEngineVersion() {
        return "";
    }

    public static boolean isDebug() {
        return debug;
    }
}
