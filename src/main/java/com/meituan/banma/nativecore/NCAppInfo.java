/*
 * Static holder for app-wide identity. init stores the application context and an AppInfoProvider
 * and reads the installed version once; the getters return those fields or forward to the provider
 * on each call. Every provider-backed getter needs init to have run, because it dereferences
 * provider with no null check. isReady alone returns false when there is no provider.
 */
package com.meituan.banma.nativecore;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

public class NCAppInfo {

    public static Context appContext;
    public static AppInfoProvider provider;
    public static String versionName;
    public static long versionCode;

    public static void init(Context context, AppInfoProvider appInfoProvider) {
        // Stores the application context, not the context passed in, so an Activity given here is
        // not held by a static field.
        appContext = context.getApplicationContext();
        provider = appInfoProvider;
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 16384);
            versionName = pInfo.versionName;
            // From Android P the long version code is used; older releases widen the int
            // versionCode field.
            if (Build.VERSION.SDK_INT  >= Build.VERSION_CODES.P) {
                versionCode = pInfo.getLongVersionCode();
            } else {
                versionCode = pInfo.versionCode;
            }
        } catch (Exception e) {
        }
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static boolean isReady() {
        return provider != null && provider.isReady();
    }

    public static String getVersionName() {
        return versionName;
    }

    public static long getVersionCode() {
        return versionCode;
    }

    public static int getAppId() {
        return provider.getAppId();
    }

    public static int getChannelId() {
        return provider.getChannelId();
    }

    public static String getAppKey() {
        return provider.getAppKey();
    }

    public static String getUuid() {
        return provider.getUuid();
    }

    public static String getSecretKey() {
        return provider.getSecretKey();
    }

    public static String getDeviceId() {
        return provider.getDeviceId();
    }

    public static String getSessionId() {
        return provider.getSessionId();
    }

    public static String getProcessName() {
        return provider.getProcessName();
    }

    public static String getCityId() {
        return provider.getCityId();
    }

    public static String getEnvironment() {
        return provider.getEnvironment();
    }

    public static int getBuildType() {
        return provider.getBuildType();
    }

    public static String getScheme() {
        return provider.getScheme();
    }
}
