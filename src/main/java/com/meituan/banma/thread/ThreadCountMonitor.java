/*
 * Watches the process's thread count on a single low-priority scheduler thread. start first queues
 * a task that reports the peak record saved earlier under "last_peak_thread_count_info". It then
 * schedules periodic sampling, which records each new peak with its details to DataBoard under
 * that key. When the count passes the configured threshold, sampling also sends a warning with a
 * thread dump, at most once. The report task has no delay and sampling starts after one second on
 * the same single thread, so the earlier record is read before sampling overwrites it.
 */
package com.meituan.banma.thread;

import android.os.Process;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.meituan.banma.base.common.utils.JsonUtils;
import com.meituan.banma.databoard.DataBoard;
import com.meituan.banma.nativecore.NCThreadManager;
import com.meituan.banma.nativecore.NativeLogger;
import com.meituan.banma.nativecore.ReportHelper;
import com.meituan.banma.thread.config.ThreadConfigModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;
import com.sankuai.android.jarvis.m;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ThreadCountMonitor {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts at 0, so the first sample with any threads becomes a peak and is persisted.
     */
    public static int peakThreadCount = 0;
    public static boolean warningReported = false;
    /**
     * One thread runs both tasks, so the static peak and warning fields are written from that
     * thread only.
     */
    public static final ScheduledExecutorService scheduler = NCThreadManager.newSingleThreadScheduledExecutorWithPriority("BM-ThreadCountMonitor",
            m.PRIORITY_LOW);

    public ThreadCountMonitor() {
    }

    public static int getPeakThreadCount() {
        return peakThreadCount;
    }

    public static boolean isWarningReported() {
        return warningReported;
    }

    /**
     * Each call schedules another sampling task that shares the same static peak and warning
     * state.
     */
    public static void start() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 8225563)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 8225563);
        } else {
            NativeLogger.info("BM-ThreadCountMonitor", "startRecord");
            reportLastPeakThreadCount();
            // The threshold is read once here, so later config changes do not reach the running
            // task.
            scheduleMonitor(ThreadConfigModel.getInstance().getClientConfig().warningThreadCount);
        }
    }

    private static void scheduleMonitor(final int threshold) {
        Object[] args = {threshold};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 10226653)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 10226653);
        } else {
            // Samples the thread count every 10 seconds after a 1 second delay
            scheduler.scheduleWithFixedDelay(new Runnable() {
                @Override
                public void run() {
                    try {
                        int threadCount = ThreadDumper.getThreadCount();
                        HashMap extras = null;
                        // With samples 40, 38, 55 the peak updates at 40 and 55, and each update
                        // replaces the stored record.
                        if (threadCount > ThreadCountMonitor.getPeakThreadCount()) {
                            ThreadCountMonitor.setPeakThreadCount(threadCount);
                            extras = new HashMap();
                            extras.put("threadCount", String.valueOf(threadCount));
                            extras.put("jarvisThreadCount", String.valueOf(Jarvis.getPoolSize()));
                            extras.put("elapsedCpuTime", String.valueOf(Process.getElapsedCpuTime()));
                            String threadCountMsg = JsonUtils.toJson(extras);
                            DataBoard.getInstance().putLocal("last_peak_thread_count_info", threadCountMsg);
                            NativeLogger.info("BM-ThreadCountMonitor", "peak thread count updated: " + extras);
                        }

                        // The warning is reported at most once per process
                        if (!ThreadCountMonitor.isWarningReported() && threshold > 0 && threadCount > threshold) {
                            ThreadCountMonitor.setWarningReported(true);
                            // When this sample was also a new peak, the same map is reused.
                            if (extras == null) {
                                extras = new HashMap();
                                extras.put("threadCount", String.valueOf(threadCount));
                                extras.put("jarvisThreadCount", String.valueOf(Jarvis.getPoolSize()));
                                extras.put("elapsedCpuTime", String.valueOf(Process.getElapsedCpuTime()));
                            }

                            // The thread dump goes only into the warning report, not into the
                            // stored peak record.
                            extras.put("threadInfo", ThreadDumper.dumpThreadInfo(Process.myPid(), threshold, threshold * 2, true, 5));
                            ReportHelper.report("thread_count_warning", extras, null, threadCount);
                            NativeLogger.info("BM-ThreadCountMonitor", "report thread count warning: " + extras);
                        }
                    } catch (Exception e) {
                        NativeLogger.error("BM-ThreadCountMonitor", e.getLocalizedMessage());
                    }

                }
            }, 1L, 10L, TimeUnit.SECONDS);
        }
    }

    private static void reportLastPeakThreadCount() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 12364898)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 12364898);
        } else {
            scheduler.schedule(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The record may come from an earlier process, since sampling has not yet
                        // run in this one.
                        String threadCountMsg = DataBoard.getInstance().getString("last_peak_thread_count_info", null);
                        if (!TextUtils.isEmpty(threadCountMsg)) {
                            Type mapType = (new TypeToken<HashMap<String, String>>() {
                            }).getType();
                            HashMap<String, String> map = (HashMap) JsonUtils.fromJson(threadCountMsg, mapType);
                            // A record without a numeric "threadCount" makes parseInt throw, and
                            // the error is logged below.
                            ReportHelper.report("last_peak_thread_count_info", map, null, Integer.parseInt((String) map.get("threadCount")));
                            NativeLogger.info("BM-ThreadCountMonitor", "last peak thread count: " + map);
                        }
                    } catch (Exception e) {
                        NativeLogger.error("BM-ThreadCountMonitor", e.getLocalizedMessage());
                    }

                }
            }, 0L, TimeUnit.SECONDS);
        }
    }

    /**
     * Returns the value just assigned.
     */
    public static int setPeakThreadCount(int count) {
        return peakThreadCount = count;
    }

    public static boolean setWarningReported(boolean reported) {
        return warningReported = reported;
    }
}
