/*
 * Forwards a tap on a site chat reminder to IMRemindService.handleSiteChatRemindClick. It passes
 * the service and reminder parameters captured at construction, together with the clicked view.
 */
package com.meituan.banma.im_bz.business;

import android.view.View;

import com.meituan.banma.im_bz.common.ImBzRemindParam;

public class ImRemindClickListener implements View.OnClickListener {
    public final IMRemindService remindService;
    public final ImBzRemindParam remindParam;

    public ImRemindClickListener(IMRemindService remindService, ImBzRemindParam remindParam) {
        this.remindService = remindService;
        this.remindParam = remindParam;
    }

    @Override
    public void onClick(View v) {
        IMRemindService.handleSiteChatRemindClick(remindService, remindParam, v);
    }
}
