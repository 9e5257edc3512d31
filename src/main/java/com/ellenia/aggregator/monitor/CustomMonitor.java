/*
 * Keeps one process-wide CustomMonitor whose private constructor stores a metric object in the
 * static metricMonitor field, created lazily through InstanceHolder when getInstance first runs.
 * sendMetric and sendMetricWithParams give that object a metric name with the value 1.0f, platform
 * and appVersion tags and, optionally, a JSON extra built from the caller's map. They then hand it
 * a callback that logs the outcome. Callers must go through getInstance before sending, because
 * getMonitor and the send methods read the static field that the constructor fills.
 */
package com.ellenia.aggregator.monitor;

import android.support.annotation.Nullable;

import com.ellenia.aggregator.app.AppInfo;
import com.ellenia.aggregator.app.AppState;
import com.ellenia.aggregator.utils.AppLogger;
import com.dianping.monitor.impl.m;
import com.dianping.monitor.metric.MetricSendCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Collections;
import java.util.Map;

@Deprecated
public class CustomMonitor {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static m metricMonitor;

    /**
     * Every method opens with a PatchProxy check: when it reports support for the given method id,
     * the call is dispatched there and the normal body, here including this assignment, does not
     * run.
     */
    private CustomMonitor() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4163540)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4163540);
        } else {
            metricMonitor = new m(493, AppState.getAppContext(), AppInfo.getUuid());
        }
    }

    public static m getMonitor() {
        return metricMonitor;
    }

    public static CustomMonitor getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 10381880)) {
            return (CustomMonitor) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 10381880);
        }
        return InstanceHolder.getInstance();
    }

    /**
     * Holder idiom: INSTANCE is built when the JVM first initializes this nested class, which
     * happens once and thread-safely, so the constructor runs a single time without explicit
     * locking.
     */
    public static final class InstanceHolder {
        public static final CustomMonitor INSTANCE = new CustomMonitor();
        public static ChangeQuickRedirect changeQuickRedirect;

        public static CustomMonitor getInstance() {
            return INSTANCE;
        }
    }

    public synchronized void sendMetric(final String metricName) {
        if (PatchProxy.isSupport(new Object[]{metricName}, this, changeQuickRedirect, 10578779)) {
            PatchProxy.accessDispatch(new Object[]{metricName}, this, changeQuickRedirect, 10578779);
        } else {
            // A null map means no uuid and no extra JSON are attached; only the name, platform and
            // appVersion are passed on.
            sendMetricWithParams(metricName, null);
        }
    }

    /**
     * Synchronized on the singleton, so concurrent callers cannot interleave their calls on the
     * shared metricMonitor.
     */
    public synchronized void sendMetricWithParams(final String metricName, final Map<String, Object> metricmap) {
        if (PatchProxy.isSupport(new Object[]{metricName, metricmap}, this, changeQuickRedirect, 5659564)) {
            PatchProxy.accessDispatch(new Object[]{metricName, metricmap}, this, changeQuickRedirect, 5659564);
            return;
        }
        // Any exception, including one from a metricMonitor that was never set, is caught and
        // dropped, so sending never throws to the caller.
        try {
            metricMonitor.a(metricName, Collections.singletonList(1.0f));
            metricMonitor.a("platform", "Android");
            metricMonitor.a("appVersion", AppInfo.versionName);
            if (metricmap != null) {
                try {
                    // The caller's map is changed in place, with a uuid entry added or replaced. A
                    // failure here or in toJson is swallowed, so the metric is still handed over
                    // without the extra.
                    metricmap.put("uuid", AppInfo.getUuid());
                    String extraInfo = com.meituan.banma.base.common.utils.JsonUtils.toJson(metricmap);
                    metricMonitor.a(extraInfo);
                } catch (Exception ignored) {
                }
            }
            metricMonitor.a(3, new MetricSendCallback() {
                @Override // com.dianping.monitor.metric.MetricSendCallback
                public void a() {
                    AppLogger.log("CustomMonitorService", metricName + "");
                }

                @Override // com.dianping.monitor.metric.MetricSendCallback
                public void a(int code, @Nullable Object data) {
                    AppLogger.logMessage("CustomMonitorService", metricName + "，上报失败：" + code);
                    // Only code 1003 with non-null data passes the data and this same callback
                    // object back through getMonitor(); other codes are only logged.
                    if (code == 1003 && data != null) {
                        CustomMonitor.getMonitor().a(data, this);
                    }
                }
            });
        } catch (Exception ignored) {
        }
    }
}
