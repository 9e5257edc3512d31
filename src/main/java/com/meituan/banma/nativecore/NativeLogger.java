/*
 * Logging facade for nativecore in which every public method funnels into write. write prints to
 * logcat at an INFO, WARN or ERROR priority and, once init has found an INCLog service, also
 * forwards the tag and text to it. Before init, or when the service loader has no INCLog, only
 * logcat receives messages. The many public names are aliases over those three priorities, and the
 * Throwable overloads log the full stack trace string.
 */
package com.meituan.banma.nativecore;

import android.content.Context;
import android.util.Log;

import com.meituan.banma.nativecore.utils.ServiceLoaderUtils;

/**
 * nativecore 日志门面：每条日志写入 logcat；init 之后同时交给 ServiceLoader 中的 INCLog（Logan）落盘。
 */
public class NativeLogger {

    /**
     * Volatile so that a logger installed by init on one thread is seen by writers on other
     * threads; it stays null until init finds a service.
     */
    public static volatile INCLog logImpl;

    public static void init(Context context) {
        INCLog log = ServiceLoaderUtils.getService(INCLog.class, "INCLog");
        // The INCLog is published only after its own init returns, so write never forwards to one
        // that has not been initialised.
        if (log != null) {
            log.init(context);
            logImpl = log;
        }
    }

    private static void write(int priority, String tag, String msg) {
        // A null message is logged as the text "null". A null tag falls back to "NativeLogger" for
        // logcat only, while the INCLog still receives the original, possibly null, tag.
        String text = msg == null ? "null" : msg;
        Log.println(priority, tag == null ? "NativeLogger" : tag, text);
        // The field is read into a local once, so the null check and the call use the same
        // instance even if init runs concurrently.
        INCLog log = logImpl;
        if (log != null) {
            log.log(tag, text);
        }
    }

    public static void log(String tag, String msg) {
        write(Log.INFO, tag, msg);
    }

    public static void log(String tag, Throwable t) {
        // Throwable overloads log the stack trace string at the same priority as their String
        // counterparts.
        write(Log.INFO, tag, Log.getStackTraceString(t));
    }

    public static void info(String tag, String msg) {
        write(Log.INFO, tag, msg);
    }

    public static void i(String tag, String msg) {
        write(Log.INFO, tag, msg);
    }

    public static void warn(String tag, String msg) {
        write(Log.WARN, tag, msg);
    }

    public static void error(String tag, String msg) {
        write(Log.ERROR, tag, msg);
    }

    public static void error(String tag, Throwable t) {
        write(Log.ERROR, tag, Log.getStackTraceString(t));
    }

    public static void e(String tag, String msg) {
        write(Log.ERROR, tag, msg);
    }

    public static void e(String tag, Throwable t) {
        write(Log.ERROR, tag, Log.getStackTraceString(t));
    }

    public static void logError(String tag, String msg) {
        write(Log.ERROR, tag, msg);
    }

    public static void logError(String tag, Throwable t) {
        write(Log.ERROR, tag, Log.getStackTraceString(t));
    }

    public static void logException(String tag, Throwable t) {
        write(Log.ERROR, tag, Log.getStackTraceString(t));
    }

    public static void logThrowable(String tag, Throwable t) {
        write(Log.ERROR, tag, Log.getStackTraceString(t));
    }

    public static void printThrowable(String tag, Throwable t) {
        write(Log.ERROR, tag, Log.getStackTraceString(t));
    }
}
