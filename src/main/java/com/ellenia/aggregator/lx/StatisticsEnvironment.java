/*
 * Supplies the statistics SDK with the device uuid, the user id and the version name. Each is read
 * from AppInfo on every call, so a later login is reflected.
 */
package com.ellenia.aggregator.lx;

import com.ellenia.aggregator.app.AppInfo;
import com.meituan.android.common.statistics.Statistics;

/**
 * 埋点 SDK 的应用环境：uuid、用户 id、版本
 */
public class StatisticsEnvironment implements Statistics.IEnvironment {
    @Override
    public String getUuid() {
        return AppInfo.getUuid();
    }

    @Override
    public String getUserId() {
        return AppInfo.getUserId();
    }

    @Override
    public String getAppVersion() {
        return AppInfo.getVersionName();
    }
}
