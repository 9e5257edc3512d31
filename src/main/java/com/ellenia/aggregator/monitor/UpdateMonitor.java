/*
 * Tracks an in-app update across a restart. A "start" event records traceStartTime. saveUpdateInfo
 * then saves the offered version, together with that start time, to DataBoard local storage. On
 * the next launch, restoreUpdateInfo reports success once the running version matches the saved
 * one. Each event goes to MonitorReporter as "appUpdate" with the trace start, device brand,
 * timestamp and, when known, the new version, force flag and download url. Its value is the
 * milliseconds elapsed since the start unless a positive cost is given.
 */
package com.ellenia.aggregator.monitor;

import android.os.Build;
import android.text.TextUtils;

import com.ellenia.aggregator.app.AppInfo;
import com.ellenia.aggregator.update.bean.UpdateInfo;
import com.ellenia.aggregator.utils.AppLogger;
import com.meituan.banma.base.common.model.BaseBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public class UpdateMonitor {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by all methods; buildParams reads both on every report.
     */
    public static Info currentInfo;
    public static long traceStartTime = 0;

    public static void saveUpdateInfo(UpdateInfo updateInfo) {
        if (PatchProxy.isSupport(new Object[]{updateInfo}, null, changeQuickRedirect, 5969341)) {
            PatchProxy.accessDispatch(new Object[]{updateInfo}, null, changeQuickRedirect, 5969341);
            return;
        }
        if (updateInfo != null) {
            try {
                currentInfo = new Info();
                // Only a forceUpdate value of 1 counts as forced.
                currentInfo.force = updateInfo.getForceUpdate() == 1;
                currentInfo.oldVersion = AppInfo.versionName;
                currentInfo.newVersion = updateInfo.appVersion;
                currentInfo.url = updateInfo.getDownloadUrl();
                // Copies the start time so it survives the restart that installs the update; it is
                // 0 if no start was reported first.
                currentInfo.trace = traceStartTime;
                // store the update info as JSON
                com.meituan.banma.databoard.DataBoard.getInstance().putLocal("APP_UPDATE_INFO", com.meituan.banma.base.common.utils.JsonUtils.toJson(currentInfo));
            } catch (Exception e) {
                AppLogger.log("UpdateMonitor", e);
            }
        }
    }

    public static void restoreUpdateInfo() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 9164395)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 9164395);
            return;
        }
        try {
            String json = com.meituan.banma.databoard.DataBoard.getInstance().getString("APP_UPDATE_INFO", "");
            if (!TextUtils.isEmpty(json)) {
                Info info = com.meituan.banma.base.common.utils.JsonUtils.fromJson(json, Info.class);
                // Matching versions mean the saved update is now installed; a mismatch leaves the
                // record in place for a later launch.
                if (info != null && TextUtils.equals(AppInfo.versionName, info.newVersion)) {
                    traceStartTime = info.trace;
                    currentInfo = info;
                    // Example: trace 1000 and now 61000 report success with 60000.
                    reportEvent("success", "", "",
                            MonitorReporter.getCurrentTime() - traceStartTime);
                    // drop the stored update info once reported
                    com.meituan.banma.databoard.DataBoard.getInstance().remove("APP_UPDATE_INFO");
                }
            }
        } catch (Exception e) {
            AppLogger.log("UpdateMonitor", e);
        }
    }

    public static void reportFail(String error, String info) {
        if (PatchProxy.isSupport(new Object[]{error, info}, null, changeQuickRedirect, 16342060)) {
            PatchProxy.accessDispatch(new Object[]{error, info}, null, changeQuickRedirect, 16342060);
        } else {
            // Passing 0 makes reportEvent compute the time since traceStartTime; reportStatus
            // relies on the same rule.
            reportEvent("fail", error, info, 0.0f);
        }
    }

    public static void reportStatus(String event) {
        if (PatchProxy.isSupport(new Object[]{event}, null, changeQuickRedirect, 271928)) {
            PatchProxy.accessDispatch(new Object[]{event}, null, changeQuickRedirect, 271928);
        } else {
            reportEvent(event, "", "", 0.0f);
        }
    }

    public static void reportEvent(String event, String error, String info, float cost) {
        if (PatchProxy.isSupport(new Object[]{event, error, info, Float.valueOf(cost)}, null, changeQuickRedirect, 13249084)) {
            PatchProxy.accessDispatch(new Object[]{event, error, info, Float.valueOf(cost)}, null, changeQuickRedirect, 13249084);
            return;
        }
        try {
            long timestamp = MonitorReporter.getCurrentTime();
            if (TextUtils.equals(event, "start")) {
                // Set before buildParams, so the start report's trace and its computed cost of 0
                // both use the new time.
                traceStartTime = timestamp;
            }
            HashMap<String, String> params = buildParams(timestamp);
            params.put("status", event);
            if (!TextUtils.isEmpty(error)) {
                params.put("msg", error);
            }
            if (!TextUtils.isEmpty(info)) {
                params.put("extra", info);
            }
            // Any cost not above 0, NaN included, is replaced by the elapsed time: a start at 2000
            // and an event at 5000 give 3000.
            if (!(cost > 0.0f)) {
                cost = (float) (timestamp - traceStartTime);
            }
            MonitorReporter.report("appUpdate", params, null, cost);
        } catch (Exception e) {
            AppLogger.log("UpdateMonitor", e);
        }
    }

    private static HashMap<String, String> buildParams(long timestamp) {
        if (PatchProxy.isSupport(new Object[]{Long.valueOf(timestamp)}, null, changeQuickRedirect, 14406645)) {
            return (HashMap) PatchProxy.accessDispatch(new Object[]{Long.valueOf(timestamp)}, null, changeQuickRedirect, 14406645);
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("trace", String.valueOf(traceStartTime));
        params.put("deviceBrand", Build.BRAND);
        params.put("timestamp", String.valueOf(timestamp));
        Info info = currentInfo;
        // Version fields are added only after saveUpdateInfo or restoreUpdateInfo has set
        // currentInfo.
        if (info != null) {
            params.put("newVersion", info.newVersion);
            params.put("force", String.valueOf(currentInfo.force));
            params.put("url", currentInfo.url);
        }
        return params;
    }

    /**
     * Serialized to JSON for storage and parsed back in restoreUpdateInfo, so renaming a field
     * breaks reading records already saved.
     */
    public static class Info extends BaseBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        public boolean force;
        public String newVersion;
        public String oldVersion;
        public long trace;
        public String url;
    }
}
