package com.meituan.banma.base.common;

/**
 * Queues a task on the main thread.
 */
public class TaskDispatcher {
    public static void post(Runnable task) {
        MainThreadBus.post(task);
    }
}
