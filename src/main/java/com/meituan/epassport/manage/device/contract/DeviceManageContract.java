package com.meituan.epassport.manage.device.contract;

/**
 * Presenter side of the device management screen.
 */
public interface DeviceManageContract {

    void start();

    void setLoading(boolean loading);

    void unsubscribe();
}
