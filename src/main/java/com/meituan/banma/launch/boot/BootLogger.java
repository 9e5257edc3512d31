/*
 * Sends startup-task messages to NativeLogger under the tag "BootLogger"; in debug mode every
 * error also throws a RuntimeException back into the caller.
 */
package com.meituan.banma.launch.boot;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.banma.nativecore.NativeLogger;

/**
 * 任务信息相关日志
 */
public class BootLogger {

    public static void logInfo(@NonNull String msg) {
        NativeLogger.info("BootLogger", msg);
    }

    public static void logError(@Nullable String msg) {
        NativeLogger.error("BootLogger", msg);
        if (BootConfig.debugMode) {
            throw new RuntimeException(msg);
        }
    }

    public static void logException(@Nullable Throwable e) {
        NativeLogger.printThrowable("BootLogger", e);
        // A null throwable is only passed to printThrowable and never reaches logError, so it
        // cannot throw even in debug mode.
        if (e != null) {
            logError(e.getMessage());
        }
    }
}
