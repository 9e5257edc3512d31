/*
 * Holds one timing and its task names until the queue it was added to goes idle, then runs them
 * through BootManager.runTasks; that call returns false, so the queue drops the handler after one
 * run.
 */
package com.meituan.banma.launch.boot;

import android.os.MessageQueue;

import java.util.Set;

/**
 * 在主线程空闲时执行某个 timing 的任务
 */
public class TimingIdleHandler implements MessageQueue.IdleHandler {

    public final BootTiming timing;
    public final Set<String> taskNames;

    public TimingIdleHandler(BootTiming timing, Set<String> taskNames) {
        this.timing = timing;
        this.taskNames = taskNames;
    }

    @Override
    public boolean queueIdle() {
        return BootManager.runTasks(timing, taskNames);
    }
}
