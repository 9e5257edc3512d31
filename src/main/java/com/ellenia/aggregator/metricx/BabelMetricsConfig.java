/*
 * Gives the metrics SDK the current uuid, user id and app version name, each looked up in AppInfo
 * whenever it is asked for.
 */
package com.ellenia.aggregator.metricx;

import com.ellenia.aggregator.app.AppInfo;
import com.meituan.android.common.metricx.MetricxConfig;

/**
 * 监控上报的应用信息：uuid、用户 id、版本
 */
public class BabelMetricsConfig implements MetricxConfig {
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
