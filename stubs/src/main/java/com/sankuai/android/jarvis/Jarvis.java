/*
 * Stand-in for the Jarvis thread library: a shared pool sized by the strategy handed to init (plain defaults
 * before that), a serial executor, and named thread and pool factories over java.util.concurrent.
 */
package com.sankuai.android.jarvis;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * init keeps each strategy it is passed, but it builds the shared pool only on its first call and
 * only if obtainExecutor has not already built the default 2-to-8-thread pool, so a later strategy
 * changes the reporter and not the pool sizes. Each factory numbers its own daemon threads from 1,
 * as in jarvis-1.
 */
public class Jarvis {
    private static c strategy;
    private static ThreadPoolExecutor pool;
    private static ExecutorService serial;

    public static synchronized void init(c s) {
        strategy = s;
        if (pool != null) {
            return;
        }
        int core = Math.max(1, s.a());
        int max = Math.max(core, s.c());
        // A queue capacity of 0 or less gives an unbounded queue.
        int capacity = s.f() > 0 ? s.f() : Integer.MAX_VALUE;
        pool = new ThreadPoolExecutor(core, max, Math.max(1, s.e()), TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(capacity), factory("jarvis", false));
        report("init", core);
    }

    private static void report(String event, int size) {
        b reporter = strategy == null ? null : strategy.h();
        if (reporter != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("event", event);
            map.put("poolSize", size);
            reporter.a(map);
        }
    }

    private static ThreadFactory factory(final String name, final boolean lowPriority) {
        final AtomicInteger count = new AtomicInteger();
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, name + "-" + count.incrementAndGet());
                t.setDaemon(true);
                if (lowPriority) {
                    t.setPriority(Thread.MIN_PRIORITY);
                }
                return t;
            }
        };
    }

    public static synchronized Executor obtainExecutor() {
        if (pool == null) {
            pool = new ThreadPoolExecutor(2, 8, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
                    factory("jarvis", false));
        }
        return pool;
    }

    public static synchronized Executor obtainSerialExecutor() {
        if (serial == null) {
            serial = Executors.newSingleThreadExecutor(factory("jarvis-serial", false));
        }
        return serial;
    }

    public static int getPoolSize() {
        ThreadPoolExecutor p = pool;
        return p == null ? 0 : p.getPoolSize();
    }

    public static ExecutorService newFixedThreadPool(String name, int n) {
        return Executors.newFixedThreadPool(n, factory(name, false));
    }

    public static ExecutorService newCachedThreadPool(String name) {
        return Executors.newCachedThreadPool(factory(name, false));
    }

    public static ExecutorService newCachedThreadPool(String name, m priority) {
        return Executors.newCachedThreadPool(factory(name, priority == m.PRIORITY_LOW));
    }

    public static ExecutorService newSingleThreadExecutor(String name) {
        return Executors.newSingleThreadExecutor(factory(name, false));
    }

    public static ScheduledExecutorService newSingleThreadScheduledExecutor(String name) {
        return Executors.newSingleThreadScheduledExecutor(factory(name, false));
    }

    public static ScheduledExecutorService newSingleThreadScheduledExecutor(String name, m priority) {
        return Executors.newSingleThreadScheduledExecutor(factory(name, priority == m.PRIORITY_LOW));
    }

    public static Thread newThread(String name, Runnable runnable) {
        return factory(name, false).newThread(runnable);
    }
}
