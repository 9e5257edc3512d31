/*
 * Stand-in for the heap-monitor (Koom) config: monitoring on (b), upload size limit (c), dump on memory
 * threshold (d), supplied by the app.
 */
package com.meituan.android.common.metricx.koom;

public abstract class a {
    public abstract boolean b();

    public abstract int c();

    public abstract boolean d();
}
