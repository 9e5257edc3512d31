/*
 * Shared Runnable whose run only delegates to OrderChatTask.run.
 */
package com.meituan.banma.jarvis;

public class AppRunnable implements Runnable {
    public static final AppRunnable INSTANCE = new AppRunnable();

    @Override
    public void run() {
        OrderChatTask.run();
    }
}
