/*
 * Times application launch steps in the main process using SystemClock.elapsedRealtime, counted
 * from when this class is first loaded. checkEnabled must run first; until it sets enabled,
 * recordStep and finishLaunch do nothing. Each recordStep logs the total and per-step
 * milliseconds. launchReported, set by finishLaunch or discardColdStart, stops further steps.
 */
package com.ellenia.aggregator.monitor;

import android.content.Context;
import android.os.SystemClock;

import com.ellenia.aggregator.app.AppState;
import com.ellenia.aggregator.utils.AppLogger;
import com.meituan.metrics.l;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LaunchMonitor {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Both timestamps are taken at class initialization, so every total and the first step's
     * interval count from the first use of this class.
     */
    public static final long appStartTime = now();
    public static boolean enabled = false;
    public static boolean launchReported = false;
    public static long lastStepTime = now();

    public static boolean isLaunchReported() {
        return launchReported;
    }

    public static void finishLaunch() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 115704)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 115704);
            return;
        }
        if (!enabled) {
            return;
        }
        l.a().f();
        // Example: class loaded at 5000 ms and finish called at 7300 ms logs 2300.
        logLaunch((SystemClock.elapsedRealtime() - appStartTime) + "");
        launchReported = true;
    }

    public static void checkEnabled(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 8452793)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 8452793);
        } else if (context != null) {
            // Only the main process is enabled; a null context keeps the current flag, which is
            // false by default.
            enabled = com.meituan.banma.base.common.utils.ProcessUtils2.isMainProcess(context);
        }
    }

    public static void recordStep(String step) {
        if (PatchProxy.isSupport(new Object[]{step}, null, changeQuickRedirect, 2396334)) {
            PatchProxy.accessDispatch(new Object[]{step}, null, changeQuickRedirect, 2396334);
        } else if (enabled && !launchReported) {
            // A launch that reaches the background is dropped rather than timed, and
            // discardColdStart marks it reported so later steps are ignored.
            if (AppState.isBackground) {
                discardColdStart();
                logLaunch("");
                return;
            }
            l.a().a(step, 10000L);
            long now = now();
            // Example: previous step at 1200 ms and this one at 1500 ms give an interval of 300;
            // the log line is total, interval, step.
            long interval = now - lastStepTime;
            lastStepTime = now;
            logLaunch((SystemClock.elapsedRealtime() - appStartTime) + ", " + interval + ", " + step);
        }
    }

    public static void discardColdStart() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 8909883)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 8909883);
            return;
        }
        l.a().g();
        logLaunch("丢弃本次冷启动数据");
        launchReported = true;
    }

    private static void logLaunch(String message) {
        if (PatchProxy.isSupport(new Object[]{message}, null, changeQuickRedirect, 11035365)) {
            PatchProxy.accessDispatch(new Object[]{message}, null, changeQuickRedirect, 11035365);
        } else {
            AppLogger.log("LaunchMonitor", message);
        }
    }

    private static long now() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 6686763)) {
            return ((Long) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 6686763)).longValue();
        }
        // elapsedRealtime counts from boot and does not follow wall-clock changes, so differences
        // between readings stay valid.
        return SystemClock.elapsedRealtime();
    }
}
