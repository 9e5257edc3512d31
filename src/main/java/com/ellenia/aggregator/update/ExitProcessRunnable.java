/*
 * Shared task posted 500 ms after the installer opens on forced updates; running it ends the
 * process.
 */
package com.ellenia.aggregator.update;

/**
 * 退出进程任务
 *
 */
public class ExitProcessRunnable implements Runnable {

    public static final ExitProcessRunnable INSTANCE = new ExitProcessRunnable();

    @Override
    public void run() {
        UpdateHandler.exitApp();
    }
}
