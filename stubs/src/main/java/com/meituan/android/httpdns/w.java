/*
 * Stand-in for the HTTP DNS SDK's configuration: keeps the executor provider and the thread-log hook the app
 * hands in. No DNS lookups are made here; the app's requests resolve hosts normally.
 */
package com.meituan.android.httpdns;

import java.util.concurrent.Executor;

public class w {
    public interface a {
        Executor a();
    }

    public static volatile a executorProvider;
    public static volatile Runnable threadLogHook;

    public static void a(a provider) {
        executorProvider = provider;
    }

    public static void a(Runnable hook) {
        threadLogHook = hook;
    }
}
