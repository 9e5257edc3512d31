/*
 * Implements INCMonitor by forwarding reports to MonitorReporter and building base tags from
 * NCAppInfo, NCUserInfo and Build.
 */
package com.meituan.banma.nativecore;

import android.os.Build;
import android.support.annotation.Nullable;

import com.ellenia.aggregator.monitor.MonitorReporter;

import java.util.HashMap;
import java.util.Map;

public class NCMonitorImpl implements INCMonitor {

    @Override
    public void report(String key, @Nullable Map<String, String> extraMap, @Nullable String traceId, float value) {
        MonitorReporter.report(key, extraMap, traceId, value);
    }

    @Override
    public Map<String, String> getBaseInfo() {
        // Each call builds a new map, and entries are put in order. An exception stops the
        // remaining puts. For example, before NCAppInfo.init the provider is null, so getAppId
        // throws first, the error is logged and an empty map is returned.
        Map<String, String> commonInfo = new HashMap<>();
        try {
            commonInfo.put("appId", String.valueOf(NCAppInfo.getAppId()));
            commonInfo.put("platform", "Android");
            commonInfo.put("sysVersion", String.valueOf(Build.VERSION.SDK_INT));
            commonInfo.put("appVersion", NCAppInfo.getVersionName());
            commonInfo.put("model", Build.MODEL);
            commonInfo.put("userId", NCUserInfo.getUserId());
            commonInfo.put("uuid", NCAppInfo.getUuid());
        } catch (Exception e) {
            NativeLogger.logException("INCMonitor", e);
        }

        return commonInfo;
    }
}
