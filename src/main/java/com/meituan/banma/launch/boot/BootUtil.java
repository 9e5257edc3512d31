/*
 * Adapts each BootTask to com.meituan.android.aurora.m through an anonymous subclass. When that
 * subclass's a(Application) is called, it checks host and process, then wraps execute with timing,
 * error reporting and debug-mode crash forwarding. isHostMatch and isProcessMatch compare the
 * task's declarations with BootConfig and the current process name, so BootConfig.init must have
 * run first. getTaskName gives the simple class name that BootTaskRegistry and the reports use as
 * the task's identifier.
 */
package com.meituan.banma.launch.boot;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.android.aurora.AuroraReporter;
import com.meituan.android.aurora.m;
import com.meituan.banma.base.common.utils.ClassInstantiator;
import com.meituan.banma.base.common.utils.ProcessUtils2;
import com.meituan.banma.nativecore.ReportHelper;

import java.util.HashMap;
import java.util.List;

public class BootUtil {

    /**
     * BootHost.ALL matches any configured host; otherwise the task's host must equal
     * BootConfig.host exactly.
     */
    public static boolean isHostMatch(BootTask task) {
        return task.host() == BootHost.ALL || task.host() == BootConfig.host;
    }

    /**
     * A null or empty list, or an ALL entry, means run anywhere. Otherwise an entry named MAIN
     * matches when the current process name equals the package name, and any other entry matches
     * only its own subprocess. For example, a constant FOO in package p matches process "p:foo".
     * The first match returns true; false means no entry matched.
     */
    public static boolean isProcessMatch(BootTask task) {
        List<BootProcess> processList = task.process();
        if (processList != null && !processList.isEmpty()) {
            for (BootProcess process : processList) {
                if (process == BootProcess.ALL) {
                    return true;
                }

                String expectedProcess = process.name().toLowerCase();
                String packageName = BootConfig.application.getPackageName();
                String currentProcess = ProcessUtils2.getCurrentProcessName();
                if (TextUtils.isEmpty(expectedProcess)) {
                    return true;
                } else if ("main".equals(expectedProcess) && TextUtils.equals(packageName, currentProcess)) {
                    return true;
                } else if (TextUtils.equals(packageName + ":" + expectedProcess, currentProcess)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public static String getTaskName(BootTask task) {
        return task == null ? "" : task.getClass().getSimpleName();
    }

    public static m toAuroraTask(@NonNull final BootTask task) {
        // The name given to m is the same simple name that getTaskNames returns, so the names
        // runTiming passes on equal the names registered here.
        return new m(getTaskName(task)) {

            // These overrides forward async, blockIntoHomePage and dependsOn from the wrapped task
            // unchanged.
            @Override
            public boolean s() {
                return task.async();
            }

            @Override
            public boolean q() {
                return task.blockIntoHomePage();
            }

            @Override
            public List<String> r() {
                return task.dependsOn();
            }

            @Override
            public void a(Application application) {
                // Host and process are checked when the task is invoked, not at registration, so a
                // task that doesn't match is still registered and just returns without executing.
                if (isHostMatch(task)) {
                    boolean needRun = isProcessMatch(task);
                    if (!needRun) {
                        return;
                    }

                    BootLogger.logInfo("task start: " + getTaskName(task) + ", isMainThread: " + (Looper.myLooper() == Looper.getMainLooper()));
                    long start = SystemClock.elapsedRealtime();
                    // Threshold for a slow-task report: 2000 ms in debug mode, 1000 ms otherwise.
                    long slowTime = BootConfig.debugMode ? 2_000 : 1_000;
                    try {
                        task.execute(application);
                    } catch (final Throwable throwable) {
                        // Reporting is wrapped so that a failure while reporting is only logged
                        // and cannot replace the task's own throwable.
                        try {
                            ReportHelper.report("bootTaskError", new HashMap<String, String>() {{
                                put("task", BootUtil.getTaskName(task));
                                put("process", ProcessUtils2.getProcessName(application));
                                put("trace", Log.getStackTraceString(throwable));
                            }});
                        } catch (Exception e) {
                            BootLogger.logInfo("BootUtil:" + Log.getStackTraceString(e));
                        }
                        BootLogger.logException(throwable);
                        if (BootConfig.debugMode && !BootUtil.isMainProcess()) {
                            // 非主进程的异常通过广播交给主进程处理
                            Intent data = new Intent();
                            data.setAction("debug_monitor_sub_thread_crash");
                            data.putExtra("msg", throwable.getMessage());
                            BootConfig.application.sendBroadcast(data);
                        }
                        // Reached only when logException did not throw, that is outside debug
                        // mode; the caught throwable then propagates unchanged.
                        throw throwable;
                    } finally {
                        // The finally block runs whether the task succeeds or fails, but only
                        // main-process, main-thread runs are timed. Example: start 10000 and now
                        // 11500 give a cost of 1500 ms, which is reported in release mode but not
                        // in debug mode.
                        if (BootUtil.isMainProcess() && Looper.myLooper() == Looper.getMainLooper()) {
                            long cost = SystemClock.elapsedRealtime() - start;
                            if (cost > slowTime) {
                                try {
                                    ReportHelper.report("bootTaskCostLongTime", new HashMap<String, String>() {{
                                        put("task", BootUtil.getTaskName(task));
                                        put("costTime", String.valueOf(cost));
                                    }});
                                } catch (Exception e) {
                                    BootLogger.logInfo("BootUtil:" + Log.getStackTraceString(e));
                                }
                            }
                        }
                    }

                    // Not reached when execute throws, so a failed task logs no end line.
                    BootLogger.logInfo("task end: " + getTaskName(task) + ", isMainThread: " + (Looper.myLooper() == Looper.getMainLooper()) + ", cost mill is : " + (SystemClock.elapsedRealtime() - start));
                }
            }
        };
    }

    /**
     * Main process means the current process name equals the package name exactly, with no colon
     * suffix.
     */
    public static boolean isMainProcess() {
        return TextUtils.equals(BootConfig.application.getPackageName(), ProcessUtils2.getCurrentProcessName());
    }

    /**
     * Calls AuroraReporter.upload by reflection through ClassInstantiator.invokeStatic; it runs on
     * every move to the background and when DELAY_LOAD is scheduled.
     */
    public static void uploadAuroraReports() {
        ClassInstantiator.invokeStatic(AuroraReporter.class, "upload");
    }
}
