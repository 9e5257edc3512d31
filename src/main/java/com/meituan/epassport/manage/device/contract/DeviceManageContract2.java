package com.meituan.epassport.manage.device.contract;

import android.support.v4.app.FragmentActivity;

import com.meituan.epassport.manage.device.model.DeviceManageInfo;

/**
 * View side of the device management screen: the devices signed in to the account and their log-out.
 */
public interface DeviceManageContract2 {

    FragmentActivity getHostActivity();

    void showLoading();

    void hideLoading();

    void onDevicesLoaded(DeviceManageInfo body);

    void onLoadDevicesError(Throwable error);

    void onOfflineSuccess();

    void onOfflineError(Throwable error);
}
