/*
 * Foreground service for continuous location. onStartCommand reads the interval, distance and
 * background flag from a start intent. start then moves the service to the foreground and
 * registers it with LocationModel. onLocation drops fixes that are too close to the last reported
 * one and passes the rest to LocationReportManager. A stop intent calls stopSelf, and onDestroy
 * unregisters the service and removes its notification.
 */
package com.ellenia.aggregator.location;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.ellenia.aggregator.push.notification.NotificationHelper;
import com.ellenia.aggregator.utils.AppLogger;
import com.meituan.banma.locate.util.GeoUtils;

/**
 * 持续定位前台服务。
 *
 * ContinueLocator 发送 start（间隔毫秒、距离米、是否后台）和 stop 指令。每个与上次上报点相距不小于
 * 距离的定位点交给 LocationReportManager.reportLocation2 上报。
 */
public class ContinueLocationService extends Service implements LocationModel.LocationListener {
    public static final String ACTION_START = "ContinueLocationService.start";
    public static final String ACTION_STOP = "ContinueLocationService.stop";
    private static final int NOTIFICATION_ID = 1001;

    /**
     * The minimum spacing in meters between reported points; it is overwritten on every start.
     */
    public int distance;
    /**
     * The last reported point. It is cleared on every start, so the first fix after a start is
     * always reported.
     */
    public LocationInfo lastReported;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, which can arrive after the system restarts a service, is treated as
        // neither start nor stop.
        String action = intent == null ? null : intent.getAction();
        if (ACTION_START.equals(action)) {
            // Defaults when extras are missing: an interval of 30000 ms, a distance of 10 m and
            // background set to false.
            start(intent.getIntExtra("continue_locate_interval", 30000),
                    intent.getIntExtra("continue_locate_distance", 10),
                    intent.getBooleanExtra("continue_locate_background", false));
        } else if (ACTION_STOP.equals(action)) {
            stopSelf();
        }
        // With START_NOT_STICKY, a killed service is not recreated until a new start intent
        // arrives.
        return START_NOT_STICKY;
    }

    private void start(int intervalMillis, int distanceMeter, boolean isBackground) {
        AppLogger.logInfo("ContinueLocationService", "start interval:" + intervalMillis + " distance:" + distanceMeter);
        Notification notification = NotificationHelper.getInstance().buildForegroundNotification(this);
        // Without a notification the service keeps running but is not promoted to the foreground.
        if (notification != null) {
            startForeground(NOTIFICATION_ID, notification);
        }
        distance = distanceMeter;
        lastReported = null;
        LocationModel.getInstance().startContinuousLocation(intervalMillis, distanceMeter, isBackground, this);
    }

    @Override
    public void onLocation(LocationInfo locationInfo) {
        if (locationInfo == null) {
            return;
        }
        // 与上次上报点距离不足的点丢弃
        if (lastReported != null && GeoUtils.calcDistance(lastReported.getLatitude(), lastReported.getLongitude(),
                locationInfo.getLatitude(), locationInfo.getLongitude()) < distance) {
            return;
        }
        // Example with a distance of 10: a fix 7 m from the last report is dropped, while one 12 m
        // away is reported and becomes the new reference point.
        lastReported = locationInfo;
        LocationReportManager.getInstance().reportLocation2(locationInfo);
    }

    @Override
    public void onDestroy() {
        AppLogger.logInfo("ContinueLocationService", "stop");
        // Unregistering here stops fixes from arriving after the service is gone.
        LocationModel.getInstance().stopContinuousLocation(this);
        stopForeground(true);
        super.onDestroy();
    }
}
