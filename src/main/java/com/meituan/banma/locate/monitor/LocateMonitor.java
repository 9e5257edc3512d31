/*
 * Turns each delivered location into monitoring reports. When MonitorSwitch.isEnabled() and
 * MonitorSwitch.isEnabled(8) are both true, onLocation classifies the fix as success or failure.
 * It reports the fix under a primary or minor key, chosen from its source and the client config,
 * and a failure also gets an SDK error report for the tencent or meituan source. It then stores
 * the fix's elapsed-realtime per source in lastLocateTimeByFrom to report the gap since that
 * source's previous fix, and sends a first-locate report once per instance. Separate entry points
 * report repeat locations, init errors and arbitrary tagged events.
 */
package com.meituan.banma.locate.monitor;

import android.os.SystemClock;
import android.util.ArrayMap;

import com.meituan.banma.base.net.time.ServerTime;
import com.meituan.banma.locate.bean.LocationErrorInfo;
import com.meituan.banma.locate.bean.LocationInfo;
import com.meituan.banma.locate.data.LocateSceneConfigModel;
import com.meituan.banma.monitor.BaseMonitor;
import com.meituan.banma.monitor.MonitorManager;
import com.meituan.banma.monitor.MonitorSwitch;
import com.meituan.banma.monitor.bean.BaseServiceStatus;
import com.meituan.banma.monitor.report.MonitorReporter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class LocateMonitor extends BaseMonitor<LocationInfo> {
    public static int sLocateLevelHigh = 500;
    public static int sLocateLevelLow = -200;
    public static int sLocateLevelLowest = -300;
    public static int sLocateLevelMid = -100;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only in reportLocateInterval, so the first-locate report is sent at most once per
     * instance, on the first fix that follows an earlier fix from the same source.
     */
    public boolean hasReportedFirstTime;
    /**
     * Maps each location source string to the SystemClock.elapsedRealtime() value, in ms, of its
     * latest fix.
     */
    public Map<String, Long> lastLocateTimeByFrom;

    /**
     * The holder creates the monitor only when getInstance first touches this class.
     */
    public static class InstanceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static LocateMonitor instance = new LocateMonitor();
    }

    public static LocateMonitor getInstance() {
        return InstanceHolder.instance;
    }

    public LocateMonitor() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5440392)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5440392);
            return;
        }
        this.hasReportedFirstTime = false;
        this.lastLocateTimeByFrom = new HashMap();
    }

    @Override
    public void onLocation(LocationInfo locationInfo) {
        if (!PatchProxy.isSupport(new Object[]{locationInfo}, this, changeQuickRedirect, 2102092)) {
            // With either switch off nothing is reported and lastLocateTimeByFrom is not updated,
            // so the next interval after re-enabling spans the whole disabled period.
            if (MonitorSwitch.isEnabled() && MonitorSwitch.isEnabled(8)) {
                // The result report runs before the interval report, so the result is still sent
                // if the interval step fails.
                reportLocateResult(locationInfo);
                reportLocateInterval(locationInfo);
                return;
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[]{locationInfo}, this, changeQuickRedirect, 2102092);
    }

    private void reportLocateResult(LocationInfo locationInfo) {
        if (!PatchProxy.isSupport(new Object[]{locationInfo}, this, changeQuickRedirect, 5871571)) {
            if (isValidSuccess(locationInfo)) {
                reportSuccess(locationInfo);
            } else {
                reportFailure(locationInfo);
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{locationInfo}, this, changeQuickRedirect, 5871571);
        }
    }

    private void reportSuccess(LocationInfo locationInfo) {
        if (!PatchProxy.isSupport(new Object[]{locationInfo}, this, changeQuickRedirect, 11497328)) {
            BaseServiceStatus baseServiceStatus = new BaseServiceStatus();
            // The source decides the key. For example, with useTencentLocateService 1, a "meituan"
            // fix goes under locationMinorSuccess.
            baseServiceStatus.key = isPrimarySource(locationInfo) ? "locationSuccess" : "locationMinorSuccess";
            baseServiceStatus.addCommonTags();
            baseServiceStatus.addTag("from", locationInfo.getLocationFrom());
            baseServiceStatus.addTag("provider", locationInfo.getProvider());
            baseServiceStatus.addTag("isOnceLocation", locationInfo.isOnceLocation);
            // Divides the fix time by 1000 and truncates to int; for example, 5500 becomes 5.
            baseServiceStatus.time = (int) (locationInfo.getTime() / 1000);
            MonitorReporter.report(MonitorManager.getInstance(), baseServiceStatus);
            return;
        }
        PatchProxy.accessDispatch(new Object[]{locationInfo}, this, changeQuickRedirect, 11497328);
    }

    // A location counts as primary unless it comes from the provider that is not the configured main one.
    private boolean isPrimarySource(LocationInfo locationInfo) {
        if (PatchProxy.isSupport(new Object[]{locationInfo}, this, changeQuickRedirect, 970363)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{locationInfo}, this, changeQuickRedirect, 970363)).booleanValue();
        }
        // Traced cases: with useTencentLocateService 1, "meituan" is minor and "tencent" or any
        // other source is primary; with any other value, "tencent" is minor and every other source
        // is primary.
        if (LocateSceneConfigModel.getInstance().getClientConfig().useTencentLocateService == 1) {
            return !"meituan".equals(locationInfo.getLocationFrom());
        }
        if ("tencent".equals(locationInfo.getLocationFrom())) {
            return false;
        }
        return true;
    }

    private void reportFailure(LocationInfo locationInfo) {
        if (!PatchProxy.isSupport(new Object[]{locationInfo}, this, changeQuickRedirect, 11089788)) {
            BaseServiceStatus baseServiceStatus = new BaseServiceStatus();
            baseServiceStatus.key = isPrimarySource(locationInfo) ? "locationError" : "locationMinorError";
            baseServiceStatus.addCommonTags();
            baseServiceStatus.addTag("from", locationInfo.getLocationFrom());
            baseServiceStatus.addTag("provider", locationInfo.getProvider());
            // Failures carry the error code tag instead of the isOnceLocation tag that success
            // reports carry.
            baseServiceStatus.addTag("code", locationInfo.getErrorCode());
            baseServiceStatus.time = (int) (locationInfo.getTime() / 1000);
            MonitorReporter.report(MonitorManager.getInstance(), baseServiceStatus);
            // The SDK error report is sent after the failure status and only for failures.
            reportSdkError(locationInfo);
            return;
        }
        PatchProxy.accessDispatch(new Object[]{locationInfo}, this, changeQuickRedirect, 11089788);
    }

    private void reportSdkError(LocationInfo locationInfo) {
        if (!PatchProxy.isSupport(new Object[]{locationInfo}, this, changeQuickRedirect, 5415590)) {
            if (locationInfo != null) {
                // Sources other than "tencent" and "meituan" get no SDK error report; one string
                // cannot match both checks.
                if ("tencent".equals(locationInfo.getLocationFrom())) {
                    reportTencentSdkError(locationInfo);
                }
                if ("meituan".equals(locationInfo.getLocationFrom())) {
                    reportMeituanSdkError(locationInfo);
                }
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[]{locationInfo}, this, changeQuickRedirect, 5415590);
    }

    private void reportMeituanSdkError(LocationInfo locationInfo) {
        if (!PatchProxy.isSupport(new Object[]{locationInfo}, this, changeQuickRedirect, 14187276)) {
            // Unlike the status reports, this one is stamped with the device wall clock in
            // seconds, not the fix time, and sends no extra detail.
            MonitorReporter.report(5000, 5032, (int) (System.currentTimeMillis() / 1000), String.valueOf(LocationErrorInfo.TYPE_MEITUAN_SDK_ERROR), String.valueOf(locationInfo.getErrorCode()), null);
        } else {
            PatchProxy.accessDispatch(new Object[]{locationInfo}, this, changeQuickRedirect, 14187276);
        }
    }

    private void reportTencentSdkError(LocationInfo locationInfo) {
        if (PatchProxy.isSupport(new Object[]{locationInfo}, this, changeQuickRedirect, 8220174)) {
            PatchProxy.accessDispatch(new Object[]{locationInfo}, this, changeQuickRedirect, 8220174);
            return;
        }
        int errorCode = locationInfo.getErrorCode();
        // Error code 1 carries the network error detail of the Tencent SDK.
        MonitorReporter.report(5000, 5032, (int) (System.currentTimeMillis() / 1000), String.valueOf(LocationErrorInfo.TYPE_TENCENT_SDK_ERROR), String.valueOf(errorCode), errorCode == 1 ? String.valueOf(locationInfo.getTencentNetworkError()) : null);
    }

    /**
     * Success needs both isValid() and error code 0; a valid fix with error code 2 is still
     * reported as a failure.
     */
    private boolean isValidSuccess(LocationInfo locationInfo) {
        return !PatchProxy.isSupport(new Object[]{locationInfo}, this, changeQuickRedirect, 6611691) ? locationInfo.isValid() && locationInfo.getErrorCode() == 0 : ((Boolean) PatchProxy.accessDispatch(new Object[]{locationInfo}, this, changeQuickRedirect, 6611691)).booleanValue();
    }

    /**
     * j is expected to be an elapsedRealtime value in ms; the counter is the time from j to now.
     * For example, j = 10000 and now = 13500 give 3500.
     */
    public void reportFirstLocateTime(LocationInfo locationInfo, long j) {
        if (!PatchProxy.isSupport(new Object[]{locationInfo, new Long(j)}, this, changeQuickRedirect, 11280325)) {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            BaseServiceStatus baseServiceStatus = new BaseServiceStatus();
            baseServiceStatus.key = "locationFirstTime";
            baseServiceStatus.counter = (int) (elapsedRealtime - j);
            baseServiceStatus.addCommonTags();
            baseServiceStatus.addTag("from", locationInfo.getLocationFrom());
            baseServiceStatus.addTag("provider", locationInfo.getProvider());
            baseServiceStatus.time = (int) (locationInfo.getTime() / 1000);
            MonitorReporter.report(MonitorManager.getInstance(), baseServiceStatus);
            return;
        }
        PatchProxy.accessDispatch(new Object[]{locationInfo, new Long(j)}, this, changeQuickRedirect, 11280325);
    }

    private void reportLocateInterval(LocationInfo locationInfo) {
        if (!PatchProxy.isSupport(new Object[]{locationInfo}, this, changeQuickRedirect, 6590380)) {
            // The previous value is read before the put overwrites it with the current time.
            Long l = this.lastLocateTimeByFrom.get(locationInfo.getLocationFrom());
            long elapsedRealtime = SystemClock.elapsedRealtime();
            this.lastLocateTimeByFrom.put(locationInfo.getLocationFrom(), Long.valueOf(elapsedRealtime));
            // The first fix from a source has no stored time, so it only records one and reports
            // nothing. For example, fixes at 10000 and 12500 ms give a counter of 2500 on the
            // second fix.
            if (l != null && l.longValue() > 0) {
                BaseServiceStatus baseServiceStatus = new BaseServiceStatus();
                baseServiceStatus.key = "locationTime";
                baseServiceStatus.counter = (int) (elapsedRealtime - l.longValue());
                baseServiceStatus.addCommonTags();
                baseServiceStatus.addTag("from", locationInfo.getLocationFrom());
                baseServiceStatus.time = (int) (locationInfo.getTime() / 1000);
                MonitorReporter.report(MonitorManager.getInstance(), baseServiceStatus);
                // The first-locate time is measured from the previous fix of this same source, not
                // from any start-up time.
                if (!this.hasReportedFirstTime) {
                    this.hasReportedFirstTime = true;
                    reportFirstLocateTime(locationInfo, l.longValue());
                }
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{locationInfo}, this, changeQuickRedirect, 6590380);
        }
    }

    public void reportRepeatDistance(double d) {
        if (!PatchProxy.isSupport(new Object[]{new Double(d)}, this, changeQuickRedirect, 4103058)) {
            // Gated by the same two switches as onLocation.
            if (MonitorSwitch.isEnabled() && MonitorSwitch.isEnabled(8)) {
                HashMap hashMap = new HashMap();
                hashMap.put("distance", Double.valueOf(d));
                // Stamped with ServerTime in seconds rather than with a fix time.
                MonitorReporter.report(MonitorManager.getInstance(), "locationRepeat", (int) (ServerTime.getTime() / 1000), hashMap);
                return;
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[]{new Double(d)}, this, changeQuickRedirect, 4103058);
    }

    public void reportRepeat(String str, String str2) {
        if (!PatchProxy.isSupport(new Object[]{str, str2}, this, changeQuickRedirect, 8224934)) {
            if (MonitorSwitch.isEnabled() && MonitorSwitch.isEnabled(8)) {
                // Uses the same locationRepeat key as reportRepeatDistance; the isNewMonitor entry
                // set to 1 is what sets these reports apart.
                HashMap hashMap = new HashMap();
                hashMap.put("locateFrom", str);
                hashMap.put("provider", str2);
                hashMap.put("isNewMonitor", 1);
                MonitorReporter.report(MonitorManager.getInstance(), "locationRepeat", (int) (ServerTime.getTime() / 1000), hashMap);
                return;
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[]{str, str2}, this, changeQuickRedirect, 8224934);
    }

    public void reportInitError(String str, int i) {
        if (!PatchProxy.isSupport(new Object[]{str, new Integer(i)}, this, changeQuickRedirect, 9801626)) {
            // Only a value of exactly 1 turns this off; MonitorSwitch is not checked on this path.
            if (LocateSceneConfigModel.getInstance().getClientConfig().locationInitErrorMonitorDegrade != 1) {
                ArrayMap arrayMap = new ArrayMap();
                arrayMap.put("locateFrom", str);
                arrayMap.put("errorCode", Integer.valueOf(i));
                reportEvent("locateInitFail", arrayMap);
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{str, new Integer(i)}, this, changeQuickRedirect, 9801626);
        }
    }

    public void reportEvent(String str, ArrayMap<String, Object> arrayMap) {
        if (!PatchProxy.isSupport(new Object[]{str, arrayMap}, this, changeQuickRedirect, 15865644)) {
            // Builds one event stamped with ServerTime in seconds, adds each map entry as a tag,
            // then sends it.
            MonitorReporter.MonitorEventBuilder time = MonitorReporter.getInstance().event(str).time((int) (ServerTime.getTime() / 1000));
            // A null map still sends the event, carrying only its name and time.
            if (arrayMap != null) {
                for (Map.Entry<String, Object> entry : arrayMap.entrySet()) {
                    time.tag(entry.getKey(), entry.getValue());
                }
            }
            time.send();
            return;
        }
        PatchProxy.accessDispatch(new Object[]{str, arrayMap}, this, changeQuickRedirect, 15865644);
    }
}
