/*
 * Stand-in for the metrics SDK's settings: keeps the enabled flag the app sets.
 */
package com.meituan.metrics;

public class MetricsSettings {
    private static final MetricsSettings INSTANCE = new MetricsSettings();
    public volatile boolean enabled = true;

    public static MetricsSettings getInstance() {
        return INSTANCE;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
