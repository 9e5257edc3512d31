/*
 * Stand-in for the performance-metrics SDK front: keeps the app config; collects and sends nothing.
 */
package com.meituan.android.common.metricx;

public class d {
    private static final d INSTANCE = new d();
    public volatile MetricxConfig config;

    public static d b() {
        return INSTANCE;
    }

    public void a(MetricxConfig config) {
        this.config = config;
    }
}
