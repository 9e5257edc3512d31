package com.meituan.crashreporter;

import android.content.Context;
import android.util.Log;

import com.meituan.crashreporter.crash.CrashStatisticsManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Java crash capture: each uncaught exception is recorded (when crash reporting is on and the
 * config's filter lets it through), the listeners are told, and the handler installed before this
 * one gets it as before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private final CrashConfig config;
    private final List<CrashListener> listeners = new CopyOnWriteArrayList<>();
    private final Thread.UncaughtExceptionHandler previous;

    public CrashHandler(Context context, CrashConfig config) {
        this.config = config;
        this.previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public void addCrashListener(CrashListener crashListener) {
        listeners.add(crashListener);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            if (config.isCrashReportEnabled() && config.createCrashFilter().shouldReport(Log.getStackTraceString(throwable), false)) {
                CrashStatisticsManager.getInstance().reportException(throwable, "crash", false);
            }
            for (CrashListener listener : listeners) {
                listener.onCrash(thread, throwable);
            }
        } finally {
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        }
    }
}
