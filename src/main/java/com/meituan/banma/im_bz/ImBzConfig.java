package com.meituan.banma.im_bz;

import com.sankuai.xm.network.setting.NetworkSetting;

import java.util.Set;

/**
 * Settings read by ImBzManager.init; the manager only acts on a config whose getType returns 1.
 */
public interface ImBzConfig {
    int getType();

    String getAppKey();

    String getChannel();

    String getDeviceId();

    short getClientType();

    short getPlatform();

    Set<Short> getBlockedTypes();

    boolean isDebug();

    String getDomain();

    long getTimestamp();

    String getServerHost();

    NetworkSetting getSettings();

    int getPort();

    String getUserId();

    int getProtocolVersion();

    String getUserName();

    int getRetryCount();
}
