// Stand-in for the Dianping metrics monitor: one instance collects the values and tags of one upload; a() "sends"
// it by keeping it in memory (sent()); nothing leaves the device.
package com.dianping.monitor.impl;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class m {
    private static final List<Map<String, Object>> SENT = Collections.synchronizedList(new ArrayList<Map<String, Object>>());

    private final Map<String, Object> upload = new LinkedHashMap<>();

    public m(int bizId, Context context, String unionId) {
        upload.put("bizId", bizId);
        upload.put("unionId", unionId);
    }

    /** a metric's values */
    public m a(String key, List<Float> values) {
        upload.put(key, new ArrayList<>(values));
        return this;
    }

    /** a tag */
    public m a(String key, String value) {
        upload.put(key, value);
        return this;
    }

    /** sends (keeps) what was added */
    public void a() {
        SENT.add(new LinkedHashMap<>(upload));
    }

    /** free-text detail of the upload */
    public m a(String detail) {
        upload.put("detail", detail);
        return this;
    }

    /** sends (keeps) what was added; nothing can fail here, so the callback hears success */
    public void a(int retries, com.dianping.monitor.metric.MetricSendCallback callback) {
        a();
        callback.a();
    }

    /** sends (keeps) again what a failed send handed back */
    public void a(Object appData, com.dianping.monitor.metric.MetricSendCallback callback) {
        a();
        callback.a();
    }

    /** the uploads so far, oldest first */
    public static List<Map<String, Object>> sent() {
        synchronized (SENT) {
            return new ArrayList<>(SENT);
        }
    }
}
