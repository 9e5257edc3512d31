/*
 * Stand-in for the metrics SDK's launch defender front: keeps the defend config handed to a(ctx, config),
 * records that the defender was started (j), and answers h() "in safe mode" from its safeMode flag, which
 * only a start or a test sets (false otherwise). d() gives the metrics environment.
 */
package com.meituan.metrics;

import android.content.Context;

public class i {
    private static final i INSTANCE = new i();
    private final MetricsEnvironment environment = new MetricsEnvironment();
    public volatile Object defendConfig;
    public volatile boolean started;
    public volatile boolean safeMode;

    public static i a() {
        return INSTANCE;
    }

    public void a(Context context, Object config) {
        this.defendConfig = config;
    }

    public void j() {
        started = true;
    }

    public boolean h() {
        return safeMode;
    }

    public MetricsEnvironment d() {
        return environment;
    }
}
