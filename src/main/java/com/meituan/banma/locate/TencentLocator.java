/*
 * Connects the Tencent location SDK to the app's LocateCallback contract. locate() lazily creates
 * the SDK manager, a listener and a background HandlerThread, then requests one fresh fix whose
 * result arrives on that thread. The listener first does timeout bookkeeping. It then turns the
 * TencentLocation into a LocationInfo, adds GPS, cell or Wi-Fi extras, and gives it to the
 * callback. Only non-single-shot results are then passed to the repeat monitor. The timing fields
 * are elapsed-realtime milliseconds, where 0 means unset; they feed the timeout reports.
 */
package com.meituan.banma.locate;

import android.content.Context;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.banma.base.common.log.MLog;
import com.meituan.banma.base.common.utils.DebugUtil;
import com.meituan.banma.locate.bean.LocateSourceInfo;
import com.meituan.banma.locate.bean.LocationErrorInfo;
import com.meituan.banma.locate.bean.LocationInfo;
import com.meituan.banma.locate.data.LocateSceneConfigModel;
import com.meituan.banma.locate.monitor.LocateMonitor;
import com.meituan.banma.locate.monitor.LocationCollectMonitor;
import com.meituan.banma.locate.optimize.LocationRepeatMonitor;
import com.meituan.banma.locate.report.LocationReportManager;
import com.meituan.banma.locate.util.Sha256Utils;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TencentLocator implements LocateCallback {
    public Context context;

    public LocationRepeatMonitor locationFilter;

    public TencentLocationManager locationManager;

    public TencentLocationListener locationListener;

    public HandlerThread locateThread;

    public LocationCallback callback;

    /**
     * Volatile because locate() writes it on the caller's thread, while the listener reads and
     * clears it on locateThread.
     */
    public volatile long onceLocateStartTime = 0;
    public long firstLocateTime = 0;
    public long lastLocateTime = 0;

    public TencentLocator(Context context, LocationCallback callback) {
        this.callback = callback;
        this.context = context;
        locationFilter = new LocationRepeatMonitor();
    }

    /**
     * Measures how long a single fix took. Example: with onceLocateTimeout at 10 the limit is
     * 10000 ms, so a gap of 12000 ms is reported. The start time is reset to 0 afterwards, so a
     * second callback for the same request returns early instead of being timed again.
     */
    private void reportOnceTimeout() {
        if (onceLocateStartTime == 0) {
            return;
        }
        long gap = SystemClock.elapsedRealtime() - onceLocateStartTime;
        MLog.info("LocateTencent", "locateOnceTimeoutReport gap " + gap);
        if (gap > LocateSceneConfigModel.getInstance().getClientConfig().onceLocateTimeout * 1000) {
            LocationReportManager.getInstance().reportLocateTimeout(LocationErrorInfo.TYPE_TENCENT_TIMEOUT, LocationErrorInfo.TYPE_ONCE_TIMEOUT, gap);
        }
        onceLocateStartTime = 0;
    }

    /**
     * If there has been no earlier continuous fix (lastLocateTime is 0), the gap is measured from
     * firstLocateTime; otherwise it is measured from the previous continuous fix. Either gap is
     * reported once it exceeds continueLocateTimeout seconds.
     */
    private void reportContinueTimeout() {
        long locationTime = SystemClock.elapsedRealtime();
        long gap;
        if (getLastLocateTime() == 0) {
            gap = locationTime - getFirstLocateTime();
            MLog.info("LocateTencent", "locateContinueTimeoutReport first gap " + gap);
            if (gap > LocateSceneConfigModel.getInstance().getClientConfig().continueLocateTimeout * 1000) {
                LocationReportManager.getInstance().reportLocateTimeout(LocationErrorInfo.TYPE_TENCENT_TIMEOUT, LocationErrorInfo.TYPE_CONTINUE_TIMEOUT, gap);
            }
        } else {
            gap = locationTime - getLastLocateTime();
            MLog.info("LocateTencent", "locateContinueTimeoutReport gap " + gap);
            if (gap > LocateSceneConfigModel.getInstance().getClientConfig().continueLocateTimeout * 1000) {

                LocationReportManager.getInstance().reportLocateTimeout(LocationErrorInfo.TYPE_TENCENT_TIMEOUT, LocationErrorInfo.TYPE_CONTINUE_TIMEOUT, gap);
            }

        }
    }

    public long getFirstLocateTime() {
        return firstLocateTime;
    }

    public long getLastLocateTime() {
        return lastLocateTime;
    }


    @Override
    public void locate() {
        // The SDK manager is set up once, with the hashed unique id and the uuid.
        if (locationManager == null) {
            locationManager = TencentLocationManager.getInstance(context);
            locationManager.setUniqueId(buildUniqueId());
            locationManager.setUuid(LocateManager.getInstance().getUuid());
        }
        if (locationListener == null) {
            locationListener = createListener(true);
        }

        // The thread is rebuilt if it was never made or if getLooper() returns null, which
        // HandlerThread does once the thread is no longer alive.
        if (locateThread == null || locateThread.getLooper() == null) {
            locateThread = createThread();
        }

        // Set before the request, even when it fails or throws, so the next single-shot callback is
        // timed from the latest request.
        onceLocateStartTime = SystemClock.elapsedRealtime();
        try {
            // A return code of 0 means the request was registered. The ids are applied again after
            // every request, so later changes in LocateManager reach the SDK.
            int errorCode = locationManager.requestSingleFreshLocation(locationListener, locateThread.getLooper());
            locationManager.setUniqueId(buildUniqueId());
            locationManager.setUuid(LocateManager.getInstance().getUuid());

            if (errorCode != 0) {
                MLog.error("LocateTencent", "注册腾讯单次定位监听器失败, error code:" + errorCode);
                LocateMonitor.getInstance().reportInitError("tencent", errorCode);
            }
        } catch (Exception e) {
            // A thrown exception is reported with sLocateLevelMid in place of an SDK error code.
            LocateMonitor.getInstance().reportInitError("tencent", LocateMonitor.sLocateLevelMid);
            MLog.error("LocateTencent", "requestSingleFreshLocation error,msg:" + e.getMessage());
        }
    }

    /**
     * The once flag is captured per listener and decides both the timeout branch and
     * isOnceLocation. locate() builds its listener with true.
     */
    private TencentLocationListener createListener(final boolean once) {
        TencentLocationListener locationListener = new TencentLocationListener() {
            private boolean onceLocation = once;

            @Override
            public void onLocationChanged(TencentLocation location, int errorCode, String reason) {
                // Timeout bookkeeping runs before the null checks, so a callback with no location
                // still counts as an arrival.
                if (onceLocation) {
                    reportOnceTimeout();
                } else {
                    reportContinueTimeout();
                    lastLocateTime = SystemClock.elapsedRealtime();
                    LocationCollectMonitor.reportCollectFreshness(location);
                }
                if (callback == null || location == null) {
                    return;
                }

                LocationInfo locationInfo = new LocationInfo();
                locationInfo.setProvider(location.getProvider());
                locationInfo.setProviderMethod(location.getSourceExtra());
                // String concatenation turns a null address or name into the text "null"; the
                // check below catches this.
                locationInfo.setAddress(location.getAddress() + location.getName());
                locationInfo.setErrorCode(errorCode);
                locationInfo.setErrorMsg(reason);
                locationInfo.setLongitude(location.getLongitude());
                locationInfo.setLatitude(location.getLatitude());
                locationInfo.setSpeed(location.getSpeed());
                locationInfo.setAccuracy(location.getAccuracy());
                locationInfo.setCity(location.getCity());
                // Stamped with the wall-clock time at callback, not a time taken from the SDK.
                locationInfo.setTime(System.currentTimeMillis());
                locationInfo.setLocationFrom("tencent");
                locationInfo.setAltitude(location.getAltitude());
                locationInfo.setDirection(location.getDirection());

                // Empty addresses, and any address containing "null" (for example "nullnull" when
                // both parts are null), are replaced with the placeholder "定位成功".
                if (TextUtils.isEmpty(locationInfo.getAddress())
                        || locationInfo.getAddress().contains("null")) {
                    locationInfo.setAddress("定位成功");
                }
                locationInfo.isMock = location.isMockGps() == 1;
                locationInfo.isOnceLocation = once;
                locationInfo.setBearing(location.getBearing());
                fillExtraInfo(location, locationInfo);
                // The callback receives the result before the repeat filter sees it.
                callback.onLocated(locationInfo);
                filterLocation(locationInfo);
                if (DebugUtil.isDebug(context)) {
                    MLog.info("LocateTencent", locationInfo.toString());
                }
            }

            @Override
            public void onStatusUpdate(String provider, int status, String s1) {
            }
        };
        return locationListener;
    }

    /**
     * Does nothing when the config switch is 0 or the SDK gives no extras. Error code 1 records
     * the SDK's network error code. GPS fixes record the satellite count and RSSI; other fixes
     * record cell and Wi-Fi data. Exceptions are logged, so the fix is still delivered without
     * extras.
     */
    private void fillExtraInfo(TencentLocation location, LocationInfo locationInfo) {
        if (LocateSceneConfigModel.getInstance().getClientConfig().tencentExtraInfoSwitch == 0) {
            return;
        }

        Bundle bundle = location.getExtra();
        if (bundle == null) {
            return;
        }
        try {
            if (locationInfo.getErrorCode() == 1) {
                String errorCode = bundle.getString("error_code");
                locationInfo.setTencentNetworkError(TextUtils.isEmpty(errorCode) ? "" : errorCode);
            }

            if (locationInfo.fromGps()) {
                locationInfo.setGpsCount(bundle.getInt("sat_num"));
                locationInfo.setGpsAvgRssi(location.getRssi());
            } else {
                locationInfo.setCellFeature(buildCellFeature(bundle));
                fillWifiAge(locationInfo, bundle);
                LocateSourceInfo.getInstance().addInfoFromTencent(context, location, locationInfo.getCellFeature());
            }
        } catch (Exception e) {
            MLog.exception("LocateTencent", e);
        }
    }

    /**
     * Averages the "ts" values of the WIFIS entries, with a missing ts counted as 0. Example: ts
     * values 100 and 301 give 401 / 2 = 200 (integer division). An empty array leaves the average
     * unset. A ts that is not a number throws, and the exception is logged.
     */
    private void fillWifiAge(LocationInfo locationInfo, @NonNull Bundle bundle) {
        String rawData = bundle.getString("raw_data");
        if (!TextUtils.isEmpty(rawData)) {
            try {
                JSONObject rawDataJsonObject = new JSONObject(rawData);
                if (rawDataJsonObject.has("WIFIS")) {
                    JSONArray wifiArray = rawDataJsonObject.getJSONArray("WIFIS");
                    int len = wifiArray.length();
                    if (len > 0) {
                        long totalWifiAge = 0;
                        for (int i = 0; i < len; i++) {
                            JSONObject wifi = (JSONObject) wifiArray.get(i);
                            totalWifiAge += Integer.valueOf(wifi.optString("ts", "0"));
                        }
                        locationInfo.setWifiAvgAge(totalWifiAge / len);
                    }
                }
            } catch (Exception e) {
                MLog.exception("LocateTencent", e);
            }
        }
    }

    /**
     * The thread is started here so that its looper exists before requestSingleFreshLocation uses
     * it.
     */
    private HandlerThread createThread() {
        HandlerThread thread = new HandlerThread("Tencent-Location");
        thread.start();
        return thread;
    }

    /**
     * The SDK receives only the SHA-256 hash of the manager's unique id.
     */
    private String buildUniqueId() {
        String s = LocateManager.getInstance().getUniqueId();
        return Sha256Utils.sha256(s);
    }

    /**
     * For each cell, appends whichever of seed, mcc, mnc, lac, cellid and rss are present, in that
     * fixed order, each followed by "|". A missing field is skipped with no placeholder, so
     * positions can shift: a cell with only mcc "a" and lac "b" gives "a|b|". On a JSON error,
     * whatever was built so far is returned.
     */
    private String buildCellFeature(@NonNull Bundle bundle) {
        final StringBuffer sb = new StringBuffer();
        String rawData = bundle.getString("raw_data");
        if (!TextUtils.isEmpty(rawData)) {
            try {
                JSONObject rawDataJsonObject = new JSONObject(rawData);
                if (rawDataJsonObject.has("CELLS")) {
                    JSONArray cellsArray = rawDataJsonObject.getJSONArray("CELLS");
                    int len = cellsArray.length();
                    for (int i = 0; i < len; i++) {
                        JSONObject cell = (JSONObject) cellsArray.get(i);
                        if (cell.has("seed")) {
                            sb.append(cell.getString("seed")).append("|");
                        }
                        if (cell.has("mcc")) {
                            sb.append(cell.getString("mcc")).append("|");
                        }
                        if (cell.has("mnc")) {
                            sb.append(cell.getString("mnc")).append("|");
                        }
                        if (cell.has("lac")) {
                            sb.append(cell.getString("lac")).append("|");
                        }
                        if (cell.has("cellid")) {
                            sb.append(cell.getString("cellid")).append("|");
                        }
                        if (cell.has("rss")) {
                            sb.append(cell.getString("rss")).append("|");
                        }
                    }
                }
            } catch (JSONException e) {
                MLog.exception("LocateTencent", e);
            }
        }

        return sb.toString();
    }


    private void filterLocation(LocationInfo locationInfo) {
        if (locationInfo != null && locationFilter != null) {
            // Single-shot results do not take part in repeat filtering.
            if (locationInfo.isOnceLocation) {
                // 单次定位结果不参与重复过滤
                return;
            }

            locationFilter.onLocation(locationInfo);
        }
    }

}
