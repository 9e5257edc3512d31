package com.meituan.epassport.manage.device.contract;

/**
 * Presenter side of the login log screen.
 */
public interface DeviceLogContract {

    void start();

    void setLoading(boolean loading);

    void unsubscribe();
}
