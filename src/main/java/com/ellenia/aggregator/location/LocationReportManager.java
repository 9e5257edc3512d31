/*
 * Batches location points and uploads them with APIService.reportLocation. Points are dropped
 * until setReportConfig supplies a config, and while that config reports disabled. Each accepted
 * point goes into pendingPoints. The queue is flushed at once in once-locate mode or on request;
 * otherwise it is flushed when the report interval has passed since lastReportTime, with a delayed
 * main-thread check for points that arrive too early. Methods that touch the queue hold the
 * instance lock.
 */
package com.ellenia.aggregator.location;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.ellenia.aggregator.config.ConfigModel;
import com.ellenia.aggregator.monitor.MonitorReporter;
import com.ellenia.aggregator.net.api.APIService;
import com.ellenia.aggregator.net.api.ServiceFactory;
import com.ellenia.aggregator.net.base.BaseSubscriber;
import com.ellenia.aggregator.net.bean.Point;
import com.meituan.android.time.SntpClock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.schedulers.Schedulers;

public class LocationReportManager {

    /**
     * Main-thread handler holding at most one pending report check.
     */
    public Handler handler;

    public ReportConfig reportConfig;

    /**
     * Time of the last interval upload on SntpClock. It starts at 0, so the first interval-mode
     * point uploads at once.
     */
    public long lastReportTime;

    public List<Point> pendingPoints;

    public interface ReportConfig {
        boolean isReportEnabled();

        int getReportIntervalMillis();

        boolean isOnceLocate();

        void markOnceDone();
    }

    private LocationReportManager() {
        pendingPoints = new ArrayList<>();
        handler = new Handler(Looper.getMainLooper());
    }

    public static class ReportManagerHolder {
        public static final LocationReportManager INSTANCE = new LocationReportManager();
    }

    public static LocationReportManager getInstance() {
        return LocationReportManager.ReportManagerHolder.INSTANCE;
    }

    public synchronized void reportLocation2(LocationInfo locationInfo) {
        reportLocationInternal(locationInfo, false);
    }

    /**
     * A null location queues nothing but still runs the flush rules, so it can push out queued
     * points.
     */
    public synchronized void reportLocationInternal(LocationInfo locationInfo, boolean uploadImmediately) {
        if (reportConfig == null) {
            return;
        }

        if (!reportConfig.isReportEnabled()) {
            return;
        }
        if (locationInfo != null) {
            // Milliseconds become whole seconds, e.g. 12345678 becomes 12345, so two fixes inside
            // one second share a backFlowTime.
            final long backFlowTime = locationInfo.getTime() / 1000;
            // Skip a point whose timestamp (in seconds) is already pending.
            if (ConfigModel.getInstance().getClientConfig().fixRepeatStartContinueLocateDegrade == 0) {
                for (Point point : pendingPoints) {
                    if (point.backFlowTime == backFlowTime) {
                        com.meituan.banma.nativecore.NativeLogger.log("QY-LocationReportManager", "出现重复定位：" + locationInfo);
                        MonitorReporter.trackEvent("location_point_repeat", new HashMap<String, String>() {
                            {
                                put("backFlowTime", String.valueOf(backFlowTime));
                                put("lat", String.valueOf(locationInfo.getLatitude()));
                                put("lng", String.valueOf(locationInfo.getLongitude()));
                            }
                        });
                        return;
                    }
                }
            }
            Point point = new Point();
            // Degrees are stored as integer millionths, truncated: 12.5 gives 12500000.
            point.lat = (int) (locationInfo.getLatitude() * 1000000);
            point.lng = (int) (locationInfo.getLongitude() * 1000000);
            point.backFlowTime = backFlowTime;
            pendingPoints.add(point);
        }
        // Once-locate mode wins over uploadImmediately, and neither of those paths updates
        // lastReportTime.
        if (reportConfig.isOnceLocate()) {
            uploadPendingPoints();
            reportConfig.markOnceDone();
            com.meituan.banma.base.common.log.MLog.info("QY-LocationReportManager", "report location from once locate");
        } else if (uploadImmediately) {
            uploadPendingPoints();
            com.meituan.banma.base.common.log.MLog.info("QY-LocationReportManager", "report location immediately");
        } else {
            // E.g. with a 30000 ms interval, a point arriving 10000 ms after the last upload stays
            // queued and a check is scheduled.
            if (SntpClock.currentTimeMillis() - lastReportTime >= (long) reportConfig.getReportIntervalMillis()) {
                uploadPendingPoints();
                lastReportTime = SntpClock.currentTimeMillis();
                com.meituan.banma.base.common.log.MLog.info("QY-LocationReportManager", "report location from time interval");
            } else {
                scheduleReportCheck();
            }
        }

    }


    private void scheduleReportCheck() {
        // Clearing first cancels the previous check, so the delay restarts from the latest early
        // point.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                synchronized (LocationReportManager.this) {
                    // If the interval has still not passed when the check runs, nothing is
                    // rescheduled and the points wait for the next report call.
                    if (SntpClock.currentTimeMillis() - lastReportTime >= (long) reportConfig.getReportIntervalMillis()) {
                        uploadPendingPoints();
                        lastReportTime = SntpClock.currentTimeMillis();
                        com.meituan.banma.base.common.log.MLog.info("QY-LocationReportManager", "report location from check");
                    }
                }
            }
        }, reportConfig.getReportIntervalMillis());
    }

    private synchronized void uploadPendingPoints() {
        if (pendingPoints.size() == 0) {
            return;
        }
        // Copying and then clearing sends this batch once, and points queued later go to the next
        // batch. A failed request is only logged, not requeued.
        List<Point> tempPoints = new ArrayList<Point>(pendingPoints);
        pendingPoints.clear();
        ServiceFactory.getInstance().getService(APIService.class)
                .reportLocation(JSON.toJSONString(tempPoints))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onSuccess(Object obj) {
                        com.meituan.banma.base.common.log.MLog.info("QY-LocationReportManager", "上报埋点成功");
                    }

                    @Override
                    public void onFailure(boolean networkAvailable, int nErrCode, String strErrMsg) {
                        com.meituan.banma.base.common.log.MLog.info("QY-LocationReportManager", "上报埋点失败");
                    }
                });
    }

    public void setReportConfig(ReportConfig reportConfig) {
        this.reportConfig = reportConfig;
    }
}
