package com.meituan.banma.monitor;

/**
 * What the app tells the monitor about itself; MonitorBase fills the common parts.
 */
public interface MonitorInterface {
    String getChannel();

    String getBuildType();

    int getNetworkType();

    String getUserId();

    String getDeviceModel();

    long getTimeMillis();

    String getExtraInfo();
}
