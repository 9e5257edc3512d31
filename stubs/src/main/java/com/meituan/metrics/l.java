/*
 * Stand-in for the metrics SDK's launch recorder: keeps the config it is initialised with and the launch
 * steps it is handed (name and elapsed time), marks the launch finished (f) or discarded (g); sends nothing.
 */
package com.meituan.metrics;

import android.content.Context;
import android.os.SystemClock;

import java.util.LinkedHashMap;
import java.util.Map;

public class l {
    private static final l INSTANCE = new l();
    public volatile Object config;
    public final Map<String, Long> steps = new LinkedHashMap<>();
    public volatile boolean finished;
    public volatile boolean discarded;

    public static l a() {
        return INSTANCE;
    }

    public void a(Context context, Object config) {
        this.config = config;
    }

    public synchronized void a(String step, long timeout) {
        steps.put(step, SystemClock.elapsedRealtime());
    }

    public void f() {
        finished = true;
    }

    public void g() {
        discarded = true;
    }
}
