/*
 * Supplies this app's values to NCAppInfo through AppInfoProvider. App id, scheme and build type
 * are fixed constants, channel and uuid are read from AppInfo on each call, and the session id is
 * made once per instance.
 */
package com.meituan.banma.nativecore;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

import com.ellenia.aggregator.app.AppInfo;

import java.util.UUID;

/**
 * 本应用交给 NCAppInfo 的应用信息：应用 id 493，渠道、uuid 取自 AppInfo，会话 id 每个进程生成一次。
 */
public class c implements AppInfoProvider {

    /**
     * Generated when the instance is created, so every call on the same instance returns the same
     * id, while a new instance gets a new one.
     */
    private final String sessionId = UUID.randomUUID().toString();

    @Override
    public boolean isReady() {
        return NCAppInfo.getAppContext() != null;
    }

    @Override
    public int getAppId() {
        return 493;
    }

    @Override
    public int getChannelId() {
        // An empty channel and one that is not a decimal int both yield 0; for example "12" gives
        // 12 and "abc" gives 0.
        try {
            return TextUtils.isEmpty(AppInfo.channelId) ? 0 : Integer.parseInt(AppInfo.channelId);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public String getAppKey() {
        return "";
    }

    @Override
    public String getUuid() {
        return AppInfo.getUuid();
    }

    @Override
    public String getSecretKey() {
        return "";
    }

    @Override
    public String getDeviceId() {
        // The device id reuses the AppInfo uuid, so it always equals getUuid.
        return AppInfo.getUuid();
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public String getProcessName() {
        // Application.getProcessName exists from API 28. On older releases the package name is
        // returned instead, which requires NCAppInfo's context to be set.
        return Build.VERSION.SDK_INT >= 28 ? Application.getProcessName() : NCAppInfo.getAppContext().getPackageName();
    }

    @Override
    public String getCityId() {
        return "";
    }

    @Override
    public String getEnvironment() {
        return "";
    }

    @Override
    public int getBuildType() {
        return 0;
    }

    @Override
    public String getScheme() {
        return "aggregator";
    }
}
