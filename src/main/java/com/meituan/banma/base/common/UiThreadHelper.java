package com.meituan.banma.base.common;

/**
 * Runs view work on the UI thread.
 */
public class UiThreadHelper {
    public static void runOnUiThread(Runnable task) {
        MainThreadUtils.runOnMainThread(task);
    }
}
