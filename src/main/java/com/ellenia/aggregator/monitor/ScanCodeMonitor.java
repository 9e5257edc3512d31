/*
 * Reports the start, success and failure of a scan under the single key scanCode, linking the
 * three by a trace tag that holds the start timestamp. The start report is a plain count via
 * trackEvent. Success and failure send the milliseconds elapsed since that start as the value, so
 * callers must pass the same traceId, taken from the clock at start, to all three.
 */
package com.ellenia.aggregator.monitor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

/**
 * 实现扫码功能的监控
 */

public class ScanCodeMonitor {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ScanCodeMonitor() {
    }

    public static void reportScanStart(long traceId) {
        if (PatchProxy.isSupport(new Object[]{new Long(traceId)}, null, changeQuickRedirect, 10627550)) {
            PatchProxy.accessDispatch(new Object[]{new Long(traceId)}, null, changeQuickRedirect, 10627550);
            return;
        }

        String traceStr = String.valueOf(traceId);  //认为timestamp等同于traceId
        HashMap<String, String> tags = new HashMap<>();
        tags.put("status", "start");
        tags.put("trace", traceStr);
        tags.put("timestamp", traceStr);
        MonitorReporter.trackEvent("scanCode", tags);
    }

    /**
     * 确认扫码成功的监控
     *
     * @param traceId 扫码开始时的时间戳，同时作为 trace
     * @param result  扫码实现的结果
     * @param type    扫码来源
     */
    public static void reportScanSuccess(long traceId, String result, String type) {
        if (PatchProxy.isSupport(new Object[]{new Long(traceId), result, type}, null, changeQuickRedirect, 1409370)) {
            PatchProxy.accessDispatch(new Object[]{new Long(traceId), result, type}, null, changeQuickRedirect, 1409370);
            return;
        }

        HashMap<String, String> tags = new HashMap<>();
        tags.put("status", "success");
        tags.put("trace", String.valueOf(traceId));
        // Elapsed time is now minus traceId. For example, a scan started at 1000 that ends at 1250
        // reports 250. The long difference is widened to the float that report takes.
        long currentStamp = MonitorReporter.getCurrentTime();
        tags.put("timestamp", String.valueOf(currentStamp));
        tags.put("result", result);
        tags.put("source", type);
        MonitorReporter.report("scanCode", tags, null, currentStamp - traceId);
    }

    /**
     * 扫码失败的监控
     *
     * @param traceId 扫码开始时的时间戳，同时作为 trace
     */
    public static void reportScanFailure(long traceId, String message) {
        if (PatchProxy.isSupport(new Object[]{new Long(traceId), message}, null, changeQuickRedirect, 3804292)) {
            PatchProxy.accessDispatch(new Object[]{new Long(traceId), message}, null, changeQuickRedirect, 3804292);
            return;
        }
        HashMap<String, String> tags = new HashMap<>();
        // Failure uses the same trace and timing layout as success, but with status fail and the
        // message under msg instead of result and source.
        tags.put("status", "fail");
        tags.put("trace", String.valueOf(traceId));
        long currentStamp = MonitorReporter.getCurrentTime();
        tags.put("timestamp", String.valueOf(currentStamp));
        tags.put("msg", message);
        MonitorReporter.report("scanCode", tags, null, currentStamp - traceId);
    }
}
