/*
 * Serves a one-shot location request. If the last request started within the configured cache
 * window, the cached last location is returned. Otherwise, when permission is granted, a
 * single-shot request starts on the main thread, together with a timeout posted on the main
 * handler. The atomic locating flag connects these paths: requestLocation sets it, and whichever
 * of onLocation, handleTimeout or the stop method a() clears it first decides the outcome, so a
 * result arriving after a timeout or stop is dropped. Results and errors go to the callback stored
 * by the start call, and stop clears that callback.
 */
package com.ellenia.aggregator.mmp.location;

import android.text.TextUtils;

import com.ellenia.aggregator.app.AppState;
import com.ellenia.aggregator.location.LocationHistory;
import com.ellenia.aggregator.location.LocationInfo;
import com.ellenia.aggregator.location.LocationModel;
import com.ellenia.aggregator.location.LocationType;
import com.ellenia.aggregator.monitor.CustomMonitor;
import com.ellenia.aggregator.permission.PermissionUtil;
import com.ellenia.aggregator.utils.AppLogger;
import com.ellenia.aggregator.utils.SystemUtils;
import com.meituan.banma.databoard.DataBoard;
import com.meituan.banma.nativecore.NCThreadManager;
import com.meituan.msi.api.location.MsiLocation;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 一次定位能力加载类
 */
public class LocateOnceLoader implements LocationModel.LocationListener, com.meituan.msi.location.b {

    /**
     * Used when the location_type setting is 0.0, which is its default; any other value selects
     * LOC_TYPE_MT.
     */
    public static final LocationType defaultLocType = LocationType.LOC_TYPE_TENCENT;
    public AtomicBoolean locating = new AtomicBoolean(false);
    public com.meituan.msi.location.a callback = null;
    /**
     * Pending timeout task on the main handler, kept so that a success or a stop can cancel it
     * before it fires.
     */
    public Runnable timeoutRunnable = null;
    public String scene;

    public LocateOnceLoader(String scene) {
        this.scene = scene;
    }

    @Override
    public void a(com.meituan.msi.location.a callback, String scene) {
        AppLogger.log("LocateOnceLoader", "startLocation");
        // The callback is replaced even while a request is in flight, so the running request
        // reports to the newest caller.
        this.callback = callback;

        // A second start while locating only swaps the callback; it creates no new request and no
        // new timeout.
        if (locating.get()) {
            AppLogger.log("LocateOnceLoader", "定位中");
            return;
        }

        LocationInfo lastLocationInfo = LocationHistory.getLastLocation();
        long now = System.currentTimeMillis();
        long lastTimeStamp = DataBoard.getInstance().getLong("sp_last_get_location_time_stamp", 0L);
        long cacheTime = (long) DataBoard.getInstance()
                .getDouble("location_cache_time", 15.0);

        // cacheTime is in minutes and the cast truncates it to whole minutes. With the default 15
        // the window is 900000 ms, so a stamp 10 minutes old (600000 ms) is served from cache. The
        // stamp is written when a request starts, not when it succeeds, and abs also accepts a
        // stamp that lies in the future.
        boolean withinCache = Math.abs(now - lastTimeStamp) < cacheTime * 60 * 1000;
        if (withinCache && lastLocationInfo != null) {
            AppLogger.log("LocateOnceLoader", "有定位缓存，返回缓存数据:" + lastLocationInfo.getLatitude() + "," + lastLocationInfo.getLongitude());
            // A cache hit leaves the locating flag and the timeout untouched.
            deliverLocation(lastLocationInfo);
        } else {
            AppLogger.log("LocateOnceLoader", "缓存已过期，检查权限，并启动一次定位，刷新定位数据");
            // Permission is checked against the scene given to the constructor.
            if (PermissionUtil.hasPermission(AppState.getAppContext(), "Locate.once", this.scene)) {
                requestLocation(this.scene);
            } else {
                handleNoPermission();
            }
        }
    }

    @Override
    public void a() {
        AppLogger.log("LocateOnceLoader", "stopLocation");
        this.callback = null;
        // Clearing the flag turns any later onLocation into a no-op, and the model stops notifying
        // this listener.
        locating.set(false);
        if (timeoutRunnable != null) {
            SystemUtils.getMainHandler().removeCallbacks(timeoutRunnable);
            timeoutRunnable = null;
        }
        LocationModel.getInstance().removeSingleShotListener(this);
    }

    @Override
    public void onLocation(LocationInfo locationInfo) {
        AppLogger.log("LocateOnceLoader", "onLocationChange," + "isStarting:" + locating.get());
        // False here means a timeout or a stop already ran, so this result is discarded.
        if (!locating.get()) {
            AppLogger.log("LocateOnceLoader", "定位已超时，结果不回调");
            return;
        }

        // The flag is cleared and the timeout cancelled before delivery, so the timer cannot also
        // report an error after a success.
        locating.set(false);
        if (timeoutRunnable != null) {
            SystemUtils.getMainHandler().removeCallbacks(timeoutRunnable);
            timeoutRunnable = null;
        }
        deliverLocation(locationInfo);

        CustomMonitor.getInstance().sendMetric("aggregatorLocateSuccess");
    }

    private void handleTimeout() {
        AppLogger.log("LocateOnceLoader", "定位超时!!已超过：10s");
        locating.set(false);
        LocationModel.getInstance().removeSingleShotListener(this);
        // Error code 3 marks a timeout; a missing permission uses 9.
        this.deliverError(3, "定位超时");
        CustomMonitor.getInstance().sendMetricWithParams("aggregatorLocationError", new HashMap<String, Object>() {{
            this.put("error", "定位超时");
        }});
    }

    private void requestLocation(String scene) {
        AppLogger.log("LocateOnceLoader", "有定位权限，获取一次定位");

        // The flag is set before the request and the timer are started, so even an immediate
        // result is accepted.
        locating.set(true);
        // This stamp is what the cache check in a() compares against on the next call.
        DataBoard.getInstance().putLocal("sp_last_get_location_time_stamp", Long.valueOf(System.currentTimeMillis()));
        LocationType locType = DataBoard.getInstance()
                .getDouble("location_type", 0.0) == 0.0 ? defaultLocType : LocationType.LOC_TYPE_MT;
        // The value is in seconds and the cast truncates it: the default 10.0 becomes a 10000 ms
        // delay in postDelayed below.
        long timeoutSeconds = (long) DataBoard.getInstance()
                .getDouble("location_time_out_time", 10.0);
        // The request runs on the main thread, and the timeout is posted right after it on the
        // main handler.
        NCThreadManager.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                requestLocationWithType(scene, locType);
            }
        });
        timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                handleTimeout();
            }
        };
        SystemUtils.getMainHandler().postDelayed(timeoutRunnable, timeoutSeconds * 1000);
    }

    private void requestLocationWithType(String scene, LocationType type) {
        LocationModel.getInstance().requestLocation(LocateOnceLoader.this, scene, type);
    }

    private void handleNoPermission() {
        this.deliverError(9, "没有定位权限");
    }

    private void deliverLocation(LocationInfo locationInfo) {
        AppLogger.log("LocateOnceLoader", "定位成功：" + locationInfo);

        // With no callback, for example after stop, the location is only logged.
        if (this.callback != null) {
            MsiLocation msiLocation = LocationConverter.convert(locationInfo);
            this.callback.a(0, msiLocation, "定位成功");
        }
    }

    private void deliverError(int errorCode, String errorDesc) {
        AppLogger.log("LocateOnceLoader", "定位失败：" + errorDesc + "，错误码：" + errorCode);
        com.meituan.msi.location.a callback = this.callback;
        if (callback != null) {
            // A null or empty description falls back to the generic failure message.
            callback.a(errorCode, null, TextUtils.isEmpty(errorDesc) ? "定位失败" : errorDesc);
        }
    }

}
