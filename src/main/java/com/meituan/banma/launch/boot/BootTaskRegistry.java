/*
 * Finds every BootTask implementation through ServiceLoaderCore and groups the tasks by timing()
 * in tasksByTiming. It then registers each task with com.meituan.android.aurora.b.b(), wrapped by
 * BootUtil.toAuroraTask. getTaskNames later turns one timing's group into the set of simple class
 * names that BootManager.runTiming passes on, so registerTasks must run first. In debug mode the
 * dependency chains are also logged as GraphViz text.
 */
package com.meituan.banma.launch.boot;

import android.support.annotation.Nullable;

import com.meituan.android.aurora.m;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Boot 任务注册类，Boot Service 核心
 */
public class BootTaskRegistry {

    /**
     * Only registerTasks fills this map; each list keeps the loader's order, and a timing with no
     * tasks has no key at all.
     */
    public static Map<BootTiming,List<BootTask>> tasksByTiming = new HashMap<>();

    @SuppressWarnings("unchecked")
    public static void registerTasks() {
        List<BootTask> tasks = com.sankuai.meituan.serviceloader.ServiceLoaderCore.loadServices(BootTask.class, "");
        if (tasks != null) {
            for (BootTask task : tasks) {
                // Null entries from the loader are skipped rather than grouped.
                if (task == null) {
                    continue;
                }
                BootTiming timing = task.timing();
                List<BootTask> taskList = tasksByTiming.get(timing);
                if (taskList == null) {
                    taskList = new ArrayList<>();
                    tasksByTiming.put(timing, taskList);
                }
                taskList.add(task);
            }
        }

        // A null or empty loader result goes through logError, so in debug mode startup stops here
        // with an exception.
        if (tasks != null && tasks.size() > 0) {
            BootLogger.logInfo("task count: " + tasks.size());
        } else {
            BootLogger.logError("can not find tasks");
        }
        // Walking BootTiming.values() registers tasks grouped by timing in enum declaration order;
        // within one timing the loader's order is kept.
        BootTiming[] allTimings = BootTiming.values();
        for (BootTiming timing : allTimings) {
            List<BootTask> tasksForTiming = tasksByTiming.get(timing);
            if (tasksForTiming != null) {
                for (BootTask task : tasksForTiming) {
                    if (task == null) {
                        continue;
                    }
                    m auroraTask = BootUtil.toAuroraTask(task);
                    com.meituan.android.aurora.b.b().a(auroraTask, 5);
                    BootLogger.logInfo("register task: " + BootUtil.getTaskName(task) + ", timing: " + task.timing() + ", process: " + task.process());
                }
            }
        }

        // 打印有依赖的任务链关系
        logDependencyGraph();
    }

    /**
     * 获取 Timing 对应的任务名
     *
     * @param timing {@link BootTiming}
     * @return 任务实现类的简单类名，没有任务时返回 null
     */
    @Nullable
    public static Set<String> getTaskNames(BootTiming timing) {
        List<BootTask> taskList = tasksByTiming.get(timing);
        // Null, not an empty set, signals a timing without tasks, and callers get it as is.
        if (taskList == null || taskList.isEmpty()) {
            return null;
        }

        // Entries are getSimpleName values, so two tasks with the same simple class name in
        // different packages become one entry.
        Set<String> result = new HashSet<>();
        for (BootTask task : taskList) {
            if (task != null) {
                result.add(BootUtil.getTaskName(task));
            }
        }
        return result;
    }

    // debug 模式下按 timing 打印 GraphViz 格式的任务依赖图
    private static void logDependencyGraph() {
        // Returns early outside debug mode, so the graph text is built only in debug mode.
        if (!BootConfig.debugMode) {
            return;
        }
        BootTiming[] allTimings = BootTiming.values();
        for (BootTiming timing : allTimings) {
            List<BootTask> tasksForTiming = tasksByTiming.get(timing);
            if (tasksForTiming != null) {
                StringBuilder graph = new StringBuilder();
                graph.append("graph callGraph { \n");
                for (BootTask task : tasksForTiming) {
                    // For a task A with dependsOn [B, C], this emits "A" -- "B""A" -- "C" on one
                    // line; a task with null or empty dependsOn emits just its quoted name.
                    if (task.dependsOn() == null || task.dependsOn().isEmpty()) {
                        graph.append('"').append(BootUtil.getTaskName(task)).append('"');
                    } else {
                        for (String dependentTaskName : task.dependsOn()) {
                            graph.append('"').append(BootUtil.getTaskName(task)).append('"');
                            graph.append(" -- ");
                            graph.append('"').append(dependentTaskName).append('"');
                        }
                    }
                    graph.append('\n');
                }
                graph.append('}');
                BootLogger.logInfo("--------------DepGraph: " + timing + "--------------");
                BootLogger.logInfo(graph.toString());
            }
        }
    }
}
