/*
 * Sends metric reports to the INCMonitor found by the service loader, looking it up again on every
 * call. The two-argument form reports a value of 1.0 with no trace id.
 */
package com.meituan.banma.nativecore;

import com.meituan.banma.nativecore.utils.ServiceLoaderUtils;

import java.util.Map;

/**
 * 指标上报入口：交给 ServiceLoader 中的 INCMonitor（"INCMonitor"），未找到实现时只打日志。
 */
public class ReportHelper {

    public static void report(String key, Map<String, String> extraMap) {
        report(key, extraMap, null, 1.0F);
    }

    public static void report(String key, Map<String, String> extraMap, String traceId, float value) {
        INCMonitor monitor = ServiceLoaderUtils.getService(INCMonitor.class, "INCMonitor");
        // Without a monitor the report is lost; only a warning naming its key is logged.
        if (monitor == null) {
            NativeLogger.warn("ReportHelper", "no INCMonitor, drop " + key);
            return;
        }
        monitor.report(key, extraMap, traceId, value);
    }
}
