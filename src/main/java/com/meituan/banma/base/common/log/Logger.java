/*
 * Sends log lines to logcat at the debug, info, warn or error level. Every method, static or on
 * the shared instance, goes through write, which picks the tag and turns the message into text.
 */
package com.meituan.banma.base.common.log;

import android.text.TextUtils;
import android.util.Log;

/**
 * The banma log front: every level goes to logcat under the given tag. Messages may be any object;
 * a Throwable is written with its stack trace.
 */
public class Logger {
    private static final String DEFAULT_TAG = "banma";

    private static final Logger INSTANCE = new Logger();

    public static Logger getInstance() {
        return INSTANCE;
    }

    /**
     * A Throwable becomes its full stack trace and an array is joined with single spaces. Anything
     * else, null included, goes through String.valueOf, so null logs as "null".
     */
    private static String text(Object msg) {
        if (msg instanceof Throwable) {
            return Log.getStackTraceString((Throwable) msg);
        }
        if (msg instanceof Object[]) {
            return TextUtils.join(" ", (Object[]) msg);
        }
        return String.valueOf(msg);
    }

    private static void write(int priority, String tag, Object msg) {
        // A null or empty tag falls back to DEFAULT_TAG.
        Log.println(priority, TextUtils.isEmpty(tag) ? DEFAULT_TAG : tag, text(msg));
    }

    public static void d(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void debug(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void i(String tag, String msg) {
        write(Log.INFO, tag, msg);
    }

    public static void info(Object msg) {
        write(Log.INFO, DEFAULT_TAG, msg);
    }

    public static void info(String tag, Object msg) {
        write(Log.INFO, tag, msg);
    }

    public static void log(String tag, Object msg) {
        write(Log.INFO, tag, msg);
    }

    /**
     * Joins the parts into one line; the first part is the tag.
     */
    public void log(Object... parts) {
        if (parts == null || parts.length == 0) {
            return;
        }
        // Example: log("Net", "code", 3) writes tag "Net" with the message "code 3". A single part
        // logs its tag with an empty message, because the empty rest array joins to "".
        Object[] rest = new Object[parts.length - 1];
        System.arraycopy(parts, 1, rest, 0, rest.length);
        write(Log.INFO, String.valueOf(parts[0]), rest);
    }

    public static void w(String tag, String msg) {
        write(Log.WARN, tag, msg);
    }

    public static void warn(String tag, String msg) {
        write(Log.WARN, tag, msg);
    }

    public static void e(Object msg) {
        write(Log.ERROR, DEFAULT_TAG, msg);
    }

    public static void e(String tag, Object msg) {
        write(Log.ERROR, tag, msg);
    }

    public static void error(Object msg) {
        write(Log.ERROR, DEFAULT_TAG, msg);
    }

    public static void error(String tag, Object msg) {
        write(Log.ERROR, tag, msg);
    }

    /**
     * Does the same as logException: error level, with the stack trace as the message.
     */
    public static void logError(String tag, Throwable e) {
        write(Log.ERROR, tag, e);
    }

    public static void logException(String tag, Throwable e) {
        write(Log.ERROR, tag, e);
    }
}
