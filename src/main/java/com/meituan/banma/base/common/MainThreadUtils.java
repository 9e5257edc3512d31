package com.meituan.banma.base.common;

import android.os.Looper;

/**
 * Main-thread checks and hand-offs.
 */
public class MainThreadUtils {
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Runs the task at once when on the main thread, else posts it there.
     */
    public static void runOnMainThread(Runnable task) {
        if (isMainThread()) {
            task.run();
        } else {
            MainThreadBus.post(task);
        }
    }
}
