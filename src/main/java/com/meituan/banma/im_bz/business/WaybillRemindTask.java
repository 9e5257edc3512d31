package com.meituan.banma.im_bz.business;

import com.meituan.banma.im_bz.common.ImBzRemindParam;
import com.meituan.banma.im_bz.request.waybill.ImWaybillInfo;

/**
 * Posted by IMRemindService to show an order chat remind on the main thread.
 */
public class WaybillRemindTask implements Runnable {
    public final IMRemindService remindService;
    public final ImBzRemindParam remindParam;
    public final ImWaybillInfo.WaybillData waybillData;

    public WaybillRemindTask(IMRemindService remindService, ImBzRemindParam remindParam, ImWaybillInfo.WaybillData waybillData) {
        this.remindService = remindService;
        this.remindParam = remindParam;
        this.waybillData = waybillData;
    }

    @Override
    public void run() {
        IMRemindService.handleWaybillRemind(remindService, remindParam, waybillData);
    }
}
