/*
 * Wraps a Runnable with a name, tag, listener and timeout, stamping its creation and start times
 * on the elapsed-realtime clock. Callers can then measure the wait before execution and check
 * whether the deadline has passed. Tasks are created through the Builder. Status moves from init
 * to running only when run finds a non-null runnable.
 */
package com.meituan.android.common.aidata.jsengine.jsexecutor;

import android.os.SystemClock;

import com.meituan.android.common.aidata.jsengine.utils.JsTaskListener;

/**
 * Js 线程任务对象
 */
public class JsTask implements Runnable {

    public long createdAt;
    public TaskStatus status;
    public Runnable runnable;
    public String name;

    public JsTaskListener listener;
    public long timeoutMs;
    public long startTime;
    public String tag;

    private JsTask(String name, Runnable runnable, JsTaskListener listener, long timeoutMs, String tag) {
        this.status = TaskStatus.STATUS_INIT;
        this.name = name;
        this.runnable = runnable;
        this.listener = listener;
        this.createdAt = SystemClock.elapsedRealtime();
        this.timeoutMs = timeoutMs;
        this.tag = tag;
    }

    public long getStartTime () {
        return startTime;
    }

    public long getElapsedTime() {
        // Measures the wait between creation and the start of run, not the run's own duration.
        return startTime - createdAt;
    }

    public String getTag() {
        return tag;
    }

    /**
     * Counts from creation, so queue wait uses up the budget. For example, created at 1000 with
     * timeout 500, checked at 1600 gives 600 > 500, so timed out. With the builder's default
     * timeout of 0, the task counts as timed out once any time has passed.
     */
    public boolean isTimedOut() {
        return (SystemClock.elapsedRealtime() - createdAt) > timeoutMs;
    }

    public JsTaskListener getListener() {
        return listener;
    }

    public String getName() {
        return name;
    }

    @Override
    public void run() {
        // The start time is recorded even when no runnable is set, but the status then stays at
        // init.
        startTime = SystemClock.elapsedRealtime();
        if (runnable != null) {
            markRunning();
            runnable.run();
        }
    }

    public void markRunning() {
        this.status = TaskStatus.STATUS_RUNNING;
    }

    public static class Builder {
        public String name;
        public Runnable runnable;
        public JsTaskListener listener;
        /**
         * Left at 0 unless set.
         */
        public long timeoutMs;
        public String tag;

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        // 执行超时
        public Builder setTimeoutMs(long timeoutMs) {
            this.timeoutMs = timeoutMs;
            return this;
        }

        public Builder setListener(JsTaskListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setRunnable(Runnable runnable) {
            this.runnable = runnable;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        /**
         * Creation time is stamped here, so timing starts at build rather than when the task is
         * queued.
         */
        public JsTask build() {
            JsTask jsTask = new JsTask(name, runnable, listener, timeoutMs, tag);
            return jsTask;
        }
    }
}
