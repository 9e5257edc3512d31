/*
 * Callbacks for the login log screen: loading start and stop, then either the loaded logs or the
 * error.
 */
package com.meituan.epassport.manage.device.contract;

import android.support.v4.app.FragmentActivity;

import com.meituan.epassport.manage.device.model.DeviceLogInfo;

/**
 * View side of the login log screen.
 */
public interface DeviceLogView {

    FragmentActivity getHostActivity();

    void startLoading();

    void stopLoading();

    void showDeviceLogs(DeviceLogInfo deviceLogInfo);

    void showError(Throwable throwable);
}
