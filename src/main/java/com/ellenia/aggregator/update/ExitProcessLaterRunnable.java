/*
 * Shared task posted 3000 ms after a failed installer launch on forced updates; running it ends
 * the process.
 */
package com.ellenia.aggregator.update;

/**
 * 退出进程任务
 *
 */
public class ExitProcessLaterRunnable implements Runnable {

    public static final ExitProcessLaterRunnable INSTANCE = new ExitProcessLaterRunnable();

    @Override
    public void run() {
        UpdateHandler.exitAppLater();
    }
}
