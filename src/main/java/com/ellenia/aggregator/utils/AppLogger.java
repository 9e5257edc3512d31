/*
 * Routes every public method through write, which picks a logcat priority and joins the varargs
 * into one message. The info and error families differ only in priority, and debug also checks the
 * volatile flag that any thread may flip through setDebug.
 */
package com.ellenia.aggregator.utils;

import android.util.Log;

/**
 * 应用日志：写入 logcat。每个方法接受标签和任意个内容，内容依次拼接，Throwable 打印堆栈；
 * 只有一个参数时它就是内容。debug 级别只在 setDebug(true) 后输出。
 */
public class AppLogger {
    public static final String TAG = "AppLogger";
    /**
     * Read by debug on each call; volatile, so a change made on one thread is seen by callers on
     * other threads without locking.
     */
    public static volatile boolean debug;

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }

    /**
     * The empty branch covers calls that pass no content, e.g. log("x"), which writes "x" as the
     * message under TAG; print("hello") does not reach it because "hello" is already in parts.
     */
    private static void write(int priority, String tag, Object... parts) {
        if (parts == null || parts.length == 0) {
            Log.println(priority, TAG, String.valueOf(tag));
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            // Throwables become their full stack text with no separator, so log(t, "failed: ", e)
            // gives "failed: " directly followed by the trace; null parts become "null".
            sb.append(part instanceof Throwable ? Log.getStackTraceString((Throwable) part) : String.valueOf(part));
        }
        Log.println(priority, tag == null ? TAG : tag, sb.toString());
    }

    public static void log(String tag, Object... parts) {
        write(Log.INFO, tag, parts);
    }

    public static void info(String tag, Object... parts) {
        write(Log.INFO, tag, parts);
    }

    public static void logInfo(String tag, Object... parts) {
        write(Log.INFO, tag, parts);
    }

    public static void logText(String tag, Object... parts) {
        write(Log.INFO, tag, parts);
    }

    public static void logMessage(String tag, Object... parts) {
        write(Log.INFO, tag, parts);
    }

    public static void logObject(String tag, Object... parts) {
        write(Log.INFO, tag, parts);
    }

    public static void logValues(String tag, Object... parts) {
        write(Log.INFO, tag, parts);
    }

    public static void logDetail(String tag, Object... parts) {
        write(Log.INFO, tag, parts);
    }

    /**
     * Always uses TAG, so print("a", 1) writes "a1" at info level.
     */
    public static void print(Object... parts) {
        write(Log.INFO, TAG, parts);
    }

    public static void debug(String tag, Object... parts) {
        if (debug) {
            write(Log.DEBUG, tag, parts);
        }
    }

    public static void error(String tag, Object... parts) {
        write(Log.ERROR, tag, parts);
    }

    public static void logError(String tag, Object... parts) {
        write(Log.ERROR, tag, parts);
    }

    public static void logException(String tag, Object... parts) {
        write(Log.ERROR, tag, parts);
    }

    public static void logThrowable(String tag, Object... parts) {
        write(Log.ERROR, tag, parts);
    }
}
