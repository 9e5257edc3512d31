/*
 * Callback that CrashHandler invokes with the crashing thread and its exception.
 */
package com.meituan.crashreporter;

public interface CrashListener {
    void onCrash(Thread thread, Throwable throwable);
}
