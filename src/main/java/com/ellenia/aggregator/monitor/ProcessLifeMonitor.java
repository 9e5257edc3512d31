/*
 * Measures how long each process lives and sends periodic heartbeats for it, one shared INSTANCE
 * per process. init names the process, then startLifeRecord reports the record saved by the
 * previous run under this process's key and overwrites it with a fresh one. updateTask, re-posted
 * every 10 s by updateLifeRecord, keeps refreshing that record's last-seen times, so the next
 * launch can report roughly how long this run lasted. In parallel, reportHeartbeat sends a
 * heartbeat and re-posts heartbeatTask every 60 s. All timers run on the main-looper handler.
 */
package com.ellenia.aggregator.monitor;

import android.app.Application;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.ellenia.aggregator.app.AppInfo;
import com.ellenia.aggregator.app.AppState;
import com.ellenia.aggregator.push.receiver.PushStatusReceiver;
import com.ellenia.aggregator.utils.AppLogger;
import com.ellenia.aggregator.utils.SystemUtils;
import com.meituan.banma.base.common.model.BaseBean;
import com.meituan.banma.base.common.utils.ProcessUtils2;

import java.util.HashMap;

/**
 * 各进程生命周期监控
 */
public class ProcessLifeMonitor {
    /**
     * Not final: init appends "[processName]" to it once, and the static field is shared by every
     * later log call in this process.
     */
    public static String logTag = "ProcessLifeMonitor";
    public static final ProcessLifeMonitor INSTANCE = new ProcessLifeMonitor();

    // 当前进程名
    public String processName = "";

    // 是否初始化
    public boolean initialized = false;

    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * True until the first foreground switch has been reported, so only that first report carries
     * launch=true.
     */
    public static boolean launch = true;
    public ProcessLifeMonitor() {
        this.updateDelayMs = 10 * 1000;
        this.heartbeatDelayMs = 60 * 1000;
        // Baseline for the first heartbeat's interval, so that interval counts from construction.
        this.lastReportElapsedTime = SystemClock.elapsedRealtime();
        this.firstHeartbeat = true;
        this.heartbeatTask = new ProcessLifeStartTask(this);
        this.updateTask = new ProcessLifeStopTask(this);
    }

    public static ProcessLifeMonitor getInstance() {
        return INSTANCE;
    }

    /**
     * 初始化并上报
     *
     * @param application application
     */
    public void init(Application application) {
        try {
            // The flag is set before any work, so even if a later step throws, init never runs a
            // second time.
            if (initialized) {
                return;
            }
            initialized = true;
            String timeTextLine = "进程存活时长监控初始化";
            AppLogger.log(logTag, timeTextLine);
            // Must come before startLifeRecord, because getRecordKey appends processName and an
            // empty name would read and write a different key.
            processName = ProcessUtils2.getProcessName(application);
            logTag = logTag + "[" + processName + "]";
            // 解析之前的统计
            startLifeRecord();
            // 发送当前进程的启动
            handler.post(heartbeatTask);
        } catch (Exception e2) {
            AppLogger.log(logTag, e2);
        }
    }

    /**
     * 应用前后台切换监控
     */
    public static void onForegroundSwitch(final boolean foreground) {
        try {
            // Only the main process reports foreground switches, and each failure is swallowed
            // silently.
            if (!ProcessUtils2.isMainProcess(com.meituan.banma.nativecore.NCAppInfo.getAppContext())) {
                return;
            }
            com.meituan.banma.nativecore.ReportHelper.report("foregroundSwitch", new HashMap<String, String>() {{
                put("foreground", String.valueOf(foreground));
                put("launch", String.valueOf(ProcessLifeMonitor.isLaunch()));
            }});
            // Cleared after the first report, so only the first switch in the process's life is
            // marked as the launch.
            launch = false;
        } catch (Exception e) {
        }
    }

    public static boolean isLaunch() {
        return launch;
    }

    public long updateDelayMs;

    public long heartbeatDelayMs;

    // 上次上报时的开机时长，单位：ms
    public long lastReportElapsedTime;

    // 是否启动
    public boolean firstHeartbeat;

    public Runnable heartbeatTask;

    public Runnable updateTask;

    /**
     * 供心跳任务调用
     */
    public static void runHeartbeat(ProcessLifeMonitor monitor) {
        monitor.reportHeartbeat();
    }

    /**
     * 供生命周期更新任务调用
     */
    public static void runLifeUpdate(ProcessLifeMonitor monitor) {
        monitor.updateLifeRecord();
    }

    /**
     * 延迟1分钟发送一次当前进程已经启动的消息
     */
    public void scheduleHeartbeat() {
        // Each successful heartbeat posts the next one, forming a 60 s chain; if reporting throws
        // before this call, the chain stops.
        handler.postDelayed(heartbeatTask, 60000L);
    }

    /**
     * 上报当前进程心跳
     */
    private void reportHeartbeat() {
        try {
            long currentTime = SystemClock.elapsedRealtime();
            HashMap<String, String> header = new HashMap<>();
            header.put("process", processName);
            header.put("deviceBrand", Build.BRAND);
            header.put("pushStatus", String.valueOf(PushStatusReceiver.getStatus()));
            header.put("foreground", String.valueOf(ForegroundMonitor.getInstance().isForeground()));
            header.put("isLogin", String.valueOf(AppInfo.isLoggedIn()));
            // Only the heartbeat posted from init carries launch=true; every later one carries
            // false.
            if (firstHeartbeat) {
                header.put("launch", String.valueOf(true));
                firstHeartbeat = false;
            } else {
                header.put("launch", String.valueOf(false));
            }
            HashMap<String, String> tagMap = new HashMap<>();
            tagMap.put("pushToken", AppInfo.getPushToken(AppState.getAppContext()));
            // Whole seconds since the previous heartbeat, truncated; for example 125400 ms to
            // 185900 ms gives 60500 ms, so 60 s.
            long inChargeTime = (currentTime - lastReportElapsedTime) / 1000;
            MonitorReporter.report("heartbeat", header, com.meituan.banma.base.common.utils.JsonUtils.toJson(tagMap), inChargeTime);
            // Updated after the report so that the next interval starts from this heartbeat.
            lastReportElapsedTime = currentTime;
            scheduleHeartbeat();
        } catch (Exception e) {
            AppLogger.log(logTag, e);
        }
    }

    /**
     * 生命周期开始
     */
    public void startLifeRecord() {
        // 读取之前的进程记录
        ProcessLifeBean bean = getLifeRecord();
        // A record with no name or no positive start time is treated as absent and not reported,
        // but it is still overwritten below.
        if (bean != null && !TextUtils.isEmpty(bean.processName) && bean.startTimeMs > 0) {
            // 上报进程生命周期
            reportProcessLife(bean);
        }
        // 记录新的进程
        bean = new ProcessLifeBean();
        bean.processName = processName;
        bean.startTimeMs = currentTimeMs();
        // Start and last-seen times are taken from both clocks. The lifetime is computed from the
        // elapsed-realtime pair, which comes from one boot and is not moved by wall-clock changes.
        bean.elapsedTimeMs = elapsedRealtimeMs();
        bean.lastTimeMs = currentTimeMs();
        bean.lastElapsedTimeMs = elapsedRealtimeMs();
        // 持久化
        saveLifeRecord(bean);
        // 延迟10s更新
        scheduleLifeUpdate();
    }

    /**
     * 延迟10秒更新一次
     */
    private void scheduleLifeUpdate() {
        // Re-posted by updateLifeRecord, so the saved last-seen time lags the real end of the
        // process by at most about 10 s.
        handler.postDelayed(updateTask, 10000L);
    }

    /**
     * 更新进程生命周期
     */
    private void updateLifeRecord() {
        ProcessLifeBean bean = getLifeRecord();
        // With no valid record stored, the refresh is skipped and the 10 s chain ends, because
        // nothing re-posts updateTask.
        if (bean != null && bean.startTimeMs > 0) {
            // 更新时间
            bean.lastTimeMs = currentTimeMs();
            bean.lastElapsedTimeMs = elapsedRealtimeMs();
            // 持久化
            saveLifeRecord(bean);
            scheduleLifeUpdate();
        }
    }

    /**
     * 上报进程生命周期
     *
     * @param bean 进程生命周期记录
     */
    private void reportProcessLife(ProcessLifeBean bean) {
        try {
            HashMap<String, String> header = new HashMap<>();
            header.put("processName", bean.processName);
            header.put("deviceBrand", Build.BRAND);
            header.put("deviceManufacturer", Build.MANUFACTURER);
            header.put("romVersion", com.meituan.banma.nativecore.utils.c.b());
            header.put("otaVersion", com.meituan.banma.nativecore.utils.c.c());
            header.put("isDroi", SystemUtils.isAncoEnabled(false) ? "1" : "0");

            HashMap<String, Object> tagMap = new HashMap<>();
            // Wall-clock and elapsed values are sent as whole seconds; the lifetime goes as the
            // report's numeric value, not in the JSON.
            tagMap.put("startTime", bean.startTimeMs / 1000);
            tagMap.put("lastTime", bean.lastTimeMs / 1000);
            tagMap.put("elapsedTime", bean.elapsedTimeMs / 1000);
            long inChargeTime = bean.getLifeTimeMs() / 1000;
            MonitorReporter.report("processLife", header, com.meituan.banma.base.common.utils.JsonUtils.toJson(tagMap), inChargeTime);
        } catch (Exception e) {
            AppLogger.log(logTag, e);
        }
    }

    /**
     * 某个进程在某个时间点的生命周期
     */
    public static class ProcessLifeBean extends BaseBean {
        /**
         * 进程名
         */
        public String processName;

        /**
         * 启动时间
         */
        public long startTimeMs;

        /**
         * 启动时已经开机的时长
         */
        public long elapsedTimeMs;

        /**
         * 最近一次存活时间
         */
        public long lastTimeMs;

        /**
         * 上次存活时已经开机的时长
         */
        public long lastElapsedTimeMs;

        /**
         * 进程生命时长
         */
        public long getLifeTimeMs() {
            // The lifetime as of the last refresh, computed from the elapsed-realtime pair; for
            // example a start at 100000 ms and a last refresh at 730000 ms give 630000 ms.
            return lastElapsedTimeMs - elapsedTimeMs;
        }

        @Override
        public String toString() {
            return "进程存活记录，进程名：" + processName +
                    "，存活时长：" + getLifeTimeMs() / 1000 + "s" +
                    "，启动时间：" + startTimeMs / 1000 +
                    "，关闭时间：" + lastTimeMs / 1000 +
                    ", 启动时已经开机时长：" + elapsedTimeMs / 1000 + "s";
        }
    }

    /**
     * 获取进程生命记录
     */
    @Nullable
    public ProcessLifeBean getLifeRecord() {
        // The empty default and an empty saved string both mean that no record exists.
        String value = com.meituan.banma.databoard.DataBoard.getInstance().getString(getRecordKey(), "");
        ProcessLifeBean bean = null;
        if (!TextUtils.isEmpty(value)) {
            try {
                // A value that fails to parse is logged and then treated as no record, returning
                // null.
                bean = com.meituan.banma.base.common.utils.JsonUtils.fromJson(value, ProcessLifeBean.class);
            } catch (com.meituan.banma.base.common.utils.JsonSerializeException e) {
                AppLogger.log(logTag, e);
            }
        }
        return bean;
    }

    /**
     * 保存进程生命记录
     *
     * @param bean 生命周期记录
     */
    public void saveLifeRecord(@Nullable ProcessLifeBean bean) {
        try {
            // Saving null stores an empty string, which getLifeRecord reads back as no record.
            String beanString = "";
            if (bean != null) {
                beanString = com.meituan.banma.base.common.utils.JsonUtils.toJson(bean);
            }
            com.meituan.banma.databoard.DataBoard.getInstance().putLocal(getRecordKey(), beanString);
        } catch (Exception e) {
            AppLogger.log(logTag, e);
        }
    }

    private String getRecordKey() {
        // Each process name gets its own key, so different processes never overwrite one another's
        // record.
        return "KEY_PROCESS_LIFE_RECORD" + processName;
    }

    private static long currentTimeMs() {
        return System.currentTimeMillis();
    }

    /**
     * 开机后的时间
     */
    private static long elapsedRealtimeMs() {
        return SystemClock.elapsedRealtime();
    }
}
