/*
 * Shared task posted 500 ms after the browser opens on forced updates; running it ends the
 * process.
 */
package com.ellenia.aggregator.update;

/**
 * 退出进程任务
 *
 */
public class ExitProcessNowRunnable implements Runnable {

    public static final ExitProcessNowRunnable INSTANCE = new ExitProcessNowRunnable();

    @Override
    public void run() {
        UpdateHandler.exitAppNow();
    }
}
