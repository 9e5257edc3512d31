/*
 * Contract through which the host app hands nativecore its identity, channel, session, process and
 * environment values; isReady tells callers whether those values can be read yet.
 */
package com.meituan.banma.nativecore;

/**
 * 宿主应用提供给 nativecore 的应用信息，由 NCAppInfo.init 注入
 */
public interface AppInfoProvider {
    boolean isReady();

    int getAppId();

    int getChannelId();

    String getAppKey();

    String getUuid();

    String getSecretKey();

    String getDeviceId();

    String getSessionId();

    String getProcessName();

    String getCityId();

    String getEnvironment();

    int getBuildType();

    /**
     * 应用自己的链接 scheme（{scheme}://www.meituan.com/mmp 等）
     */
    String getScheme();
}
