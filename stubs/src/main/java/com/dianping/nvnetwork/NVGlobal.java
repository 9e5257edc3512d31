/*
 * Stand-in for the NV network SDK's global setup: keeps the app id, version, union-id provider and the
 * background flag the app hands in; the app's requests go through OkHttp/Retrofit, not through this SDK.
 */
package com.dianping.nvnetwork;

import android.content.Context;

public class NVGlobal {
    public interface b {
        String unionid();
    }

    private static volatile boolean inited;
    public static volatile int appId;
    public static volatile String appVersion;
    public static volatile b unionIdProvider;
    public static volatile boolean backgroundMode;

    public static void init(Context context, int id, String version, b provider) {
        appId = id;
        appVersion = version;
        unionIdProvider = provider;
        inited = true;
    }

    public static boolean isInit() {
        return inited;
    }

    public static void setBackgroundMode(boolean background) {
        backgroundMode = background;
    }
}
