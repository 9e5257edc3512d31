/*
 * Click listener for a waybill reminder. It captures the service, the reminder parameters and the
 * waybill data when created. On click it passes all three, plus the clicked view, to
 * IMRemindService.handleWaybillRemindClick.
 */
package com.meituan.banma.im_bz.business;

import android.view.View;

import com.meituan.banma.im_bz.common.ImBzRemindParam;
import com.meituan.banma.im_bz.request.waybill.ImWaybillInfo;

public class WaybillRemindClickListener implements View.OnClickListener {
    public final IMRemindService remindService;
    public final ImBzRemindParam remindParam;
    public final ImWaybillInfo.WaybillData waybillData;

    public WaybillRemindClickListener(IMRemindService remindService, ImBzRemindParam remindParam, ImWaybillInfo.WaybillData data) {
        this.remindService = remindService;
        this.remindParam = remindParam;
        this.waybillData = data;
    }

    @Override
    public void onClick(View v) {
        IMRemindService.handleWaybillRemindClick(remindService, remindParam, waybillData, v);
    }
}
