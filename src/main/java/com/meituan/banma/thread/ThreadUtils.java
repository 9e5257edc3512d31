/*
 * Rates the device from its total RAM and CPU core count, checking the strictest level first.
 */
package com.meituan.banma.thread;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Sorts the device into a performance level by its memory and processor count.
 */
public class ThreadUtils {
    public enum DeviceLevel {
        HIGH_MODEL, MIDDLE_MODEL, LOW_MODEL
    }

    private static final long GB = 1024L * 1024L * 1024L;

    public static DeviceLevel getDeviceLevel(Context context) {
        long totalMem = 0;
        // With a null context, or no ActivityManager, totalMem stays 0 and the result is always
        // LOW_MODEL.
        ActivityManager am = context == null ? null : (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(info);
            totalMem = info.totalMem;
        }
        int cores = Runtime.getRuntime().availableProcessors();
        // Both limits must hold: with 8 GB and 6 cores this test fails on cores, and the next one
        // returns MIDDLE_MODEL.
        if (totalMem >= 6 * GB && cores >= 8) {
            return DeviceLevel.HIGH_MODEL;
        }
        if (totalMem >= 4 * GB && cores >= 4) {
            return DeviceLevel.MIDDLE_MODEL;
        }
        return DeviceLevel.LOW_MODEL;
    }
}
