package com.meituan.banma.im_bz;

import com.sankuai.xm.network.setting.EnvType;

import java.util.Set;

/**
 * Settings read by ImBzManager.init (the app's ImInitTask supplies them); the manager only acts on
 * a config whose getClientType returns 1.
 */
public interface ImBzConfig {
    short getAppId();

    short getImAppId();

    String getUserPhone();

    String getUserName();

    String getDeviceId();

    EnvType getEnv();

    Set<Short> getTags();

    int getUid();

    int getChannelId();

    String getEnvUrl();

    String getExtraParams();

    long getSyncStartTime();

    String getExtraInfo();

    int getImSwitch();

    int getClientType();

    boolean isImEnabled();

    String getVersionName();
}
