/*
 * Answers one H5 location request by racing a location callback against a main-thread timer armed
 * in the constructor. onLocation and onTimeout each try to claim the answered flag, and only the
 * winner sends success or failure to the bridge delegate.
 */
package com.ellenia.aggregator.web;

import android.os.Handler;
import android.os.Looper;

import com.ellenia.aggregator.location.LocationInfo;
import com.ellenia.aggregator.location.LocationModel;
import com.ellenia.aggregator.utils.AppLogger;
import com.ellenia.aggregator.web.jsbridge.LocationResult;
import com.dianping.titans.js.IJSHandlerDelegate;
import com.dianping.titans.js.JsBridgeResult;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 一次定位结果回调给 H5：收到定位即回调经纬度，超时未定位则回调失败，只回调一次。
 */
public class LocationJsHandler implements LocationModel.LocationListener {
    private static final String TAG = "LocationJsHandler";

    private final IJSHandlerDelegate<JsBridgeResult> handler;
    /**
     * compareAndSet on this flag is the single gate between the two paths, so a second location or
     * one arriving after the timeout is dropped.
     */
    private final AtomicBoolean answered = new AtomicBoolean(false);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public LocationJsHandler(IJSHandlerDelegate<JsBridgeResult> handler, long timeoutSecond) {
        this.handler = handler;
        // Seconds are turned into milliseconds, e.g. 5 gives a 5000 ms delay; 0 fires the timeout
        // as soon as the main loop reaches it.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onTimeout();
            }
        }, timeoutSecond * 1000);
    }

    @Override
    public void onLocation(LocationInfo locationInfo) {
        if (!answered.compareAndSet(false, true)) {
            return;
        }
        // A null token removes everything this private handler holds, which is just the pending
        // timeout.
        mainHandler.removeCallbacksAndMessages(null);
        // A null location still counts as the answer and is reported with code 3.
        if (locationInfo == null) {
            fail(3, "定位失败");
            return;
        }
        LocationResult ret = new LocationResult();
        ret.lat = locationInfo.getLatitude();
        ret.lng = locationInfo.getLongitude();
        handler.successCallback(ret);
        AppLogger.log(TAG, "定位成功:" + ret.lat + "," + ret.lng);
    }

    private void onTimeout() {
        if (!answered.compareAndSet(false, true)) {
            return;
        }
        // 超时后不再接收本次定位结果
        LocationModel.getInstance().removeSingleShotListener(this);
        fail(3, "定位超时");
    }

    /**
     * Both failure paths send code 3, so the H5 side can tell a timeout from a null location only
     * by errorMsg.
     */
    private void fail(int errorCode, String errorMsg) {
        JsBridgeResult ret = new JsBridgeResult();
        ret.errorCode = errorCode;
        ret.errorMsg = errorMsg;
        handler.failCallback(ret);
        AppLogger.log(TAG, errorMsg);
    }
}
