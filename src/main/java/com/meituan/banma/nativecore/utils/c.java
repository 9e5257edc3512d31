/*
 * Reads two build identifiers from android.os.Build: b returns Build.DISPLAY and c returns
 * Build.VERSION.INCREMENTAL.
 */
package com.meituan.banma.nativecore.utils;

import android.os.Build;

/**
 * 系统版本信息：b() ROM 版本（显示版本号），c() OTA 版本（增量版本号）
 */
public class c {

    public static String b() {
        return Build.DISPLAY;
    }

    public static String c() {
        return Build.VERSION.INCREMENTAL;
    }
}
