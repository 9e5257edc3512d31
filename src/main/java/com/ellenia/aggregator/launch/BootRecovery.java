/*
 * Counts crashes that happen early in a process's life. Once three such crashes fall within a day,
 * it records a degrade start time, and boot counts as degraded for the next 24 hours.
 * installBootCrashHandler wraps the existing default uncaught-exception handler, and
 * isBootDegraded reads the stored time once per process and caches the answer in degradeState. All
 * crash state lives in shared preferences under boot_first_crash_time, boot_crash_count and
 * boot_optimize_degrade_start_time, so it survives the restart that follows each crash.
 */
package com.ellenia.aggregator.launch;

import android.os.Process;
import android.util.Log;

import com.ellenia.aggregator.monitor.MonitorReporter;
import com.ellenia.aggregator.utils.SharedPrefsUtils;
import com.meituan.banma.nativecore.NativeLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public class BootRecovery {
    // -1：未计算，1：已降级，0：未降级
    public static int degradeState = -1;
    /**
     * When PatchProxy finds a redirect here for a method's id, that method hands its call to
     * PatchProxy.accessDispatch and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void installBootCrashHandler() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 9395763)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 9395763);
            return;
        }
        // The previous handler is captured before the replacement is installed, so each crash can
        // still be passed on to it.
        final Thread.UncaughtExceptionHandler originHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(@NotNull Thread t, @NotNull Throwable e) {
                try {
                    // Once boot is degraded, crashes are no longer counted, so later crashes do
                    // not restart the degrade window; the finally block still forwards the crash.
                    if (isBootDegraded()) {
                        NativeLogger.info("QY-BootRecovery", "已降级，不处理crash");
                        return;
                    }
                    // This is the process's elapsed CPU time in milliseconds; at 20000 (20
                    // seconds) or more the crash is treated as outside boot and left uncounted.
                    long processTime = Process.getElapsedCpuTime();
                    NativeLogger.info("QY-BootRecovery", "found a crash, and process run time: " + processTime);
                    if (processTime >= 20000) {
                        return;
                    }
                    long time = System.currentTimeMillis();
                    long firstCrashTime = SharedPrefsUtils.getLong("boot_first_crash_time", 0L);
                    // A missing first-crash time reads as 0, so the very first crash lands here;
                    // any crash more than 86400000 ms (24 hours) after the stored first crash also
                    // starts a new window with a count of 1.
                    if ((time - firstCrashTime) > 86400000) {
                        SharedPrefsUtils.putLong("boot_first_crash_time", time);
                        SharedPrefsUtils.putInt("boot_crash_count", 1);
                        HashMap<String, String> params = new HashMap<>();
                        params.put("count", "1");
                        params.put("time", String.valueOf(time));
                        params.put("exception", Log.getStackTraceString(e));
                        MonitorReporter.trackEvent("bootCrash", params);
                        return;
                    }
                    int count = SharedPrefsUtils.getInt("boot_crash_count", 0);
                    // Worked through: crash one sets the count to 1, crash two inside the window
                    // raises it to 2, and crash three finds 2, stores the degrade start time and
                    // clears the count, so isBootDegraded reports true in the next process.
                    if (count >= 2) {
                        NativeLogger.info("QY-BootRecovery", "启动crash超过3次，降级启动页和启动任务优化");
                        SharedPrefsUtils.putLong("boot_optimize_degrade_start_time", time);
                        SharedPrefsUtils.remove("boot_crash_count");
                    } else {
                        count++;
                        NativeLogger.info("QY-BootRecovery", "启动crash次数：" + count);
                        // The count comes out as 1 here only when the stored count was missing, as
                        // after a degrade cleared it, so the window restarts from this crash.
                        if (count == 1) {
                            SharedPrefsUtils.putLong("boot_first_crash_time", time);
                        }
                        SharedPrefsUtils.putInt("boot_crash_count", count);
                    }
                    HashMap<String, String> params = new HashMap<>();
                    params.put("count", String.valueOf(count));
                    params.put("time", String.valueOf(time));
                    params.put("exception", Log.getStackTraceString(e));
                    MonitorReporter.trackEvent("bootCrash", params);
                } catch (Throwable throwable) {
                    NativeLogger.error("QY-BootRecovery", throwable);
                } finally {
                    if (originHandler != null) {
                        originHandler.uncaughtException(t, e);
                    }
                }
            }
        });
    }

    public static boolean isBootDegraded() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 7385239)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 7385239);
        }
        // The preference is read only on the first call in a process; later calls return the
        // cached state even if the stored time changes during the run.
        if (degradeState == -1) {
            // 没有初始化，计算下是否需要降级
            long bootOptimizeDegradeTime = SharedPrefsUtils.getLong("boot_optimize_degrade_start_time", 0L);
            // With no stored time the default 0 makes the difference far above 24 hours, so the
            // state is 0; a degrade recorded 10 hours ago gives 36000000 ms and state 1.
            if ((System.currentTimeMillis() - bootOptimizeDegradeTime) < 86400000) {
                degradeState = 1;
                NativeLogger.info("QY-BootRecovery", "崩溃三次，启动优化降级");
            } else {
                degradeState = 0;
            }
        }
        return degradeState == 1;
    }
}
