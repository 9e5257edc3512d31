/*
 * Stand-in for the metrics SDK's manager: gives the shared environment (see MetricsEnvironment).
 */
package com.meituan.metrics;

public class MetricsManager {
    private static final MetricsManager INSTANCE = new MetricsManager();

    public static MetricsManager getInstance() {
        return INSTANCE;
    }

    public MetricsEnvironment getEnvironment() {
        return i.a().d();
    }
}
