/*
 * Stand-in for the heap monitor (Koom): start keeps the config and records whether monitoring would run;
 * no heap is sampled or dumped.
 */
package com.meituan.android.common.metricx.koom;

public class Koom {
    private static final Koom INSTANCE = new Koom();
    public volatile a config;
    public volatile boolean monitoring;

    public static Koom getInstance() {
        return INSTANCE;
    }

    public void start(a cfg) {
        config = cfg;
        monitoring = cfg.b();
    }
}
