/*
 * Dialog button callback that asks the fragment's presenter to force one device offline,
 * identified by its uuid, using the current SDK token.
 */
package com.meituan.epassport.manage.device.view;

import android.content.DialogInterface;

import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.epassport.manage.device.model.DeviceManageInfo;

class OfflineConfirmListener implements DialogInterface.OnClickListener {

    private final EPassportDeviceManageFragment listener;
    private final DeviceManageInfo.loginDeviceInfo deviceInfo;

    OfflineConfirmListener(EPassportDeviceManageFragment listener, DeviceManageInfo.loginDeviceInfo deviceInfo) {
        this.listener = listener;
        this.deviceInfo = deviceInfo;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        // The token is read when the button is clicked, not when the dialog was built.
        EPassportDeviceManageFragment.getPresenter(listener).logoutDevice(EPassportSdkManager.getToken(), deviceInfo
                .getUuid());
    }
}
