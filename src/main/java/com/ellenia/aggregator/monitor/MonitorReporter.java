/*
 * Sends app metrics and events, each tagged with app, device and login details, but only after the
 * user agreement has been accepted. Both trackEvent overloads funnel into report with a value of 1
 * and no detail. Callers that measure something, such as ScanCodeMonitor, call report directly
 * with their own value. initMonitors starts ProcessLifeMonitor and ForegroundMonitor from the
 * Application. Each public method first asks PatchProxy whether a replacement is registered under
 * its numeric id; if so, it forwards the arguments there and skips its own body.
 */
package com.ellenia.aggregator.monitor;

import android.app.Application;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.ellenia.aggregator.agreement.AgreementManager;
import com.ellenia.aggregator.app.AppInfo;
import com.ellenia.aggregator.app.AppState;
import com.ellenia.aggregator.login.LoginManager;
import com.ellenia.aggregator.utils.AppLogger;
import com.ellenia.aggregator.utils.SystemUtils;
import com.dianping.monitor.impl.m;
import com.dianping.monitor.metric.MetricSendCallback;
import com.meituan.banma.nativecore.NativeLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Collections;
import java.util.Map;

/**
 * 监控上报类
 */
public class MonitorReporter {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void initMonitors(Application application) {
        if (PatchProxy.isSupport(new Object[]{application}, null, changeQuickRedirect, 12134431)) {
            PatchProxy.accessDispatch(new Object[]{application}, null, changeQuickRedirect, 12134431);
            return;
        }


        ProcessLifeMonitor.getInstance().init(application);
        ForegroundMonitor.getInstance().init(application);
    }

    public static void trackEvent(String eventName) {
        if (PatchProxy.isSupport(new Object[]{eventName}, null, changeQuickRedirect, 12812571)) {
            PatchProxy.accessDispatch(new Object[]{eventName}, null, changeQuickRedirect, 12812571);
            return;
        }

        // Reports with no tags, no detail and value 1, so the float sent for a plain event is
        // always 1.0.
        report(eventName, null, null, 1);
    }


    /**
     * 上报事件
     */
    public static void trackEvent(String eventName, @Nullable Map<String, String> tags) {
        if (PatchProxy.isSupport(new Object[]{eventName, tags}, null, changeQuickRedirect, 13008392)) {
            PatchProxy.accessDispatch(new Object[]{eventName, tags}, null, changeQuickRedirect, 13008392);
            return;
        }

        report(eventName, tags, null, 1);
    }

    /**
     * 上报指标，未同意用户协议时不上报
     */
    public static void report(String key, @Nullable Map<String, String> tags, @Nullable String detail, float size) {
        if (PatchProxy.isSupport(new Object[]{key, tags, detail, new Float(size)}, null, changeQuickRedirect, 6815695)) {
            PatchProxy.accessDispatch(new Object[]{key, tags, detail, new Float(size)}, null, changeQuickRedirect, 6815695);
            return;
        }
        // This runs before the agreement check, so the key, tags and value appear in the local log
        // even when nothing is sent.
        AppLogger.log("QYMonitor", "key=" + key + ", tags=" + tags + ", extra=" + detail + ", value=" + size);

        if (!AgreementManager.agreementAccepted) {
            NativeLogger.log("QYMonitor", "没有同意用户协议");
            return;
        }
        // A new metric object is built on every call. The send callback below closes over it, so a
        // failed send is handed back to this same object.
        final m metric = new m(493, AppState.getAppContext(), AppInfo.getUuid());

        // The size goes in as a one-element list under the caller's key; it is the only place the
        // value is passed.
        metric.a(key, Collections.singletonList(size));

        //添加通用tag
        metric.a("appVersion", AppInfo.versionName);
        metric.a("model", Build.MODEL);
        // The debug tag is always the string "false"; no build setting is consulted.
        metric.a("debug", String.valueOf(false));
        metric.a("userId", AppInfo.getUserId());
        metric.a("userName", LoginManager.getUserInfo().userName);
        metric.a("merchantId", String.valueOf(LoginManager.getUserInfo().merchantId));
        metric.a("platform", "Android");
        metric.a("bitType", String.valueOf(SystemUtils.getCpuBitness()));

        // Caller tags are added after the common ones; a null or empty map adds nothing.
        if (tags != null && !tags.isEmpty()) {
            for (Map.Entry<String, String> tag : tags.entrySet())
                metric.a(tag.getKey(), tag.getValue());
        }
        // The detail is passed only when it is non-null and non-empty.
        if (!TextUtils.isEmpty(detail))
            metric.a(detail);

        metric.a(3, new MetricSendCallback() {
            // The counter lives in the callback instance and the same instance is passed back on
            // each resend, so it keeps growing across retries of one report.
            public int retryCount = 0;

            @Override
            public void a(final int retCode, @Nullable Object appData) {
                AppLogger.log("QYMonitor", "上报失败=" + key + ", 重试次数=" + (++retryCount));
                // Only a failure with code 1003 that carries non-null appData is handed back to
                // the metric together with this callback. Every other failure is only logged.
                if (retCode == 1003 && appData != null) {
                    metric.a(appData, this);
                }
            }

            @Override
            public void a() {
            }
        });
    }

    /**
     * 获取当前时间戳
     */
    public static long getCurrentTime() {
        // ScanCodeMonitor takes its end time from here, so a patch registered for this method also
        // changes the durations it reports.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 16241062)) {
            return (Long) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 16241062);
        }

        return System.currentTimeMillis();
    }
}
