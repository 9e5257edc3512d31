/*
 * When run, calls IMRemindService.handleSiteChatRemind with the service and reminder parameters
 * fixed at construction.
 */
package com.meituan.banma.im_bz.business;

import com.meituan.banma.im_bz.common.ImBzRemindParam;

public class ImRemindRunnable implements Runnable {
    public final IMRemindService remindService;
    public final ImBzRemindParam remindParam;

    public ImRemindRunnable(IMRemindService remindService, ImBzRemindParam remindParam) {
        this.remindService = remindService;
        this.remindParam = remindParam;
    }

    @Override
    public void run() {
        IMRemindService.handleSiteChatRemind(remindService, remindParam);
    }
}
