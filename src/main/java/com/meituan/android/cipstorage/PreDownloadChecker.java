/*
 * Decides whether a business may pre-download now, either by strategy level or by report config.
 * Time-based cases are limited through a per-business last-allowed timestamp kept in the
 * "preDownloadStrategy" storage of one lazily created shared instance.
 */
package com.meituan.android.cipstorage;

import android.text.TextUtils;

import com.meituan.android.cipstorage.utils.CipsFileUtils;

// 预下载策略判定层，支持 p0 之类的不限时间的关键判定，也支持 p1 这样的根据时间的判定
public class PreDownloadChecker {
    public CIPStorageCenter storage;

    private PreDownloadChecker() {
        storage = CIPStorageCenter.instance(
                CipsPrefs.appContext,
                "preDownloadStrategy",
                2);
    }

    /**
     * The holder class is initialized on the first getInstance call, so class initialization
     * creates the single instance in a thread-safe way.
     */
    public static class InstanceHolder {
        public static final PreDownloadChecker instance = new PreDownloadChecker();
    }

    public static PreDownloadChecker getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Unknown or empty levels are refused, p0 always passes, and p1 passes at most once per its
     * frequency for this business.
     */
    public boolean isAllowedByLevel(int level, String business) {
        StrategyLevels.LevelEntry strategyLevel = StrategyLevels.getLevel(level);
        if (strategyLevel == null || TextUtils.isEmpty(strategyLevel.level)) {
            return false;
        }
        switch (strategyLevel.level) {
            case "p0":
                return true;
            case "p1":
                return checkAndUpdateTime(strategyLevel.frequency, business);
            default:
                return false;
        }
    }

    public void clearChannelObjects() {
        storage.removeChannelObject();
    }

    /**
     * A null config or a negative frequency refuses, zero allows every call, and a positive
     * frequency limits calls the same way p1 does.
     */
    public boolean isAllowedByReport(LoginCallback.ReportConfig config, String business) {
        if (config == null || config.getFrequency() < 0) {
            return false;
        }
        if (config.getFrequency() == 0) {
            return true;
        }
        return checkAndUpdateTime(config.getFrequency(), business);
    }

    /**
     * The last time is stored per business key. The first call, or one past the interval, records
     * now and returns true; calls within the interval return false without updating.
     */
    private boolean checkAndUpdateTime(int frequency, String business) {
        long lastTime = storage.getLong(business, 0);
        long now = System.currentTimeMillis();
        // The interval must strictly exceed the frequency; an interval equal to it counts as too
        // soon.
        if (lastTime == 0 || CipsFileUtils.intervalBetween(lastTime, now) > frequency) {
            storage.setLong(business, now);
            return true;
        }
        return false;
    }
}
