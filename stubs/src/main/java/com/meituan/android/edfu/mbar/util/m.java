/*
 * Stand-in for the edfu scanner's metrics recorder: keeps the last values it is handed and sends nothing.
 */
package com.meituan.android.edfu.mbar.util;

import java.util.HashMap;
import java.util.Map;

public class m {
    public static boolean x;
    public static boolean u;
    private static final m INSTANCE = new m();

    public final Map<String, Long> values = new HashMap<>();
    public CvLogRecord lastRecord;
    public boolean active;
    private final m stage;

    private m() {
        stage = this;
    }

    public static m a() {
        return INSTANCE;
    }

    public m b() {
        return stage;
    }

    public void a(long time) {
        values.put("start", time);
    }

    public void b(long time) {
        values.put("first_frame", time);
    }

    public void a(boolean active) {
        this.active = active;
    }

    public void a(String key, long value) {
        values.put(key, value);
    }

    public void a(CvLogRecord record) {
        lastRecord = record;
    }

    public void c() {
    }

    public void d() {
        values.clear();
    }
}
