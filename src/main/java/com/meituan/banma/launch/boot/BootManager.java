/*
 * Drives startup in two phases: init sets BootConfig, starts the service loader, registers all
 * tasks and attaches the lifecycle observer, and later runTiming is called once per BootTiming.
 * runTiming takes that timing's task names from BootTaskRegistry and passes them to
 * com.meituan.android.aurora.b.b().a. It does this at once, or, for DELAY_LOAD, from a
 * TimingIdleHandler. runningTimings is shared static state that lets each timing start at most
 * once per process. init must come before any runTiming call, because runTiming reads the map that
 * registerTasks fills.
 */
package com.meituan.banma.launch.boot;

import android.app.Application;
import android.arch.lifecycle.ProcessLifecycleOwner;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

/**
 * 启动任务管理类
 *
 * Timing 中枢
 */
public class BootManager {
    /**
     * Only runTiming adds to this set and nothing removes entries, so a timing that has started
     * stays skipped for the life of the process.
     */
    public static Set<BootTiming> runningTimings = new HashSet<>();

    /**
     * 初始化 boot service
     *
     * @param application {@link Application}
     */
    public static void init(Application application, BootHost host, boolean debugMode) {
        // Must come first: registerTasks, the debug check below and BootUtil all read
        // BootConfig.application, host and debugMode.
        BootConfig.init(application, host, debugMode);
        com.meituan.android.aurora.b.a(application);

        // Registers the shared callback so service loader failures reach logServiceLoaderError,
        // which throws in debug mode.
        com.sankuai.meituan.serviceloader.ServiceLoaderCore.init(application, BootServiceLoaderCallback.instance);

        // Fills BootTaskRegistry.tasksByTiming from the service loader, so it has to run after
        // ServiceLoaderCore.init; runTiming later reads that map.
        BootTaskRegistry.registerTasks();

        com.meituan.android.aurora.b.b().a(BootConfig.debugMode);

        // Only the main process listens; when the broadcast arrives, logError throws in debug
        // mode, so the other process's failure surfaces as a crash in the main process.
        if (BootConfig.debugMode && BootUtil.isMainProcess()) {
            // debug 环境下，监听其他进程任务崩溃的广播并在主进程报错
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("debug_monitor_sub_thread_crash");
            BootConfig.application.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    if ("debug_monitor_sub_thread_crash".equals(action)) {
                        BootLogger.logError("sub thread crash: " + intent.getStringExtra("msg"));
                    }
                }
            }, intentFilter);
        }

        // 监听生命周期
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new BootLifeCycleObserver());
    }

    private static void logServiceLoaderError(Throwable throwable) {
        BootLogger.logError("service loader init error: " + (throwable == null ? "" : throwable.getMessage()));
    }

    public static void onServiceLoaderError(Throwable e) {
        logServiceLoaderError(e);
    }

    /**
     * Run Boot Task by Timing
     */
    public static void runTiming(BootTiming timing) {
        if (runningTimings.contains(timing)) {
            BootLogger.logInfo("already running timing: " + timing);
            return;
        }
        runningTimings.add(timing);

        Set<String> tasks = BootTaskRegistry.getTaskNames(timing);
        // Looper.myQueue is the calling thread's queue, so this branch needs a thread with a
        // Looper; reports are uploaded now, before the deferred tasks run.
        if (timing == BootTiming.DELAY_LOAD) {
            // 延迟加载的任务在主线程空闲时执行
            Looper.myQueue().addIdleHandler(new TimingIdleHandler(timing, tasks));
            BootUtil.uploadAuroraReports();
        } else {
            runTasks(timing, tasks);
        }
    }

    // 返回 false，作为 IdleHandler 时只执行一次
    public static boolean runTasks(BootTiming timing, Set<String> tasks) {
        BootLogger.logInfo("--------------onRunTasks: " + timing + "--------------");
        com.meituan.android.aurora.b.b().a(tasks);
        return false;
    }
}
