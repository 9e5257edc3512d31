/*
 * Gives the crash reporter the uuid as the device id and the signed-in user id as the user
 * identifier, both read on each call.
 */
package com.ellenia.aggregator.metricx;

import com.ellenia.aggregator.app.AppInfo;
import com.meituan.crashreporter.CrashConfig;

/**
 * 崩溃上报配置：设备 id 为 uuid，用户标识为登录用户 id
 */
public class CrashReporterConfig extends CrashConfig {
    @Override
    public String getDeviceId() {
        return AppInfo.getUuid();
    }

    @Override
    public String getUserIdentifier() {
        return AppInfo.getUserId();
    }
}
