/*
 * Runnable that StartSiteChatTask.execute posts with postNow once all checks pass; run hands the
 * captured task and param to the static startSiteChat bridge.
 */
package com.meituan.banma.im_bz.chat.site.starter;

import com.meituan.banma.im_bz.chat.site.beans.AccessSiteChatParam;

public class StartSiteChatRunnable implements Runnable {

    public final StartSiteChatTask task;
    public final AccessSiteChatParam param;

    public StartSiteChatRunnable(StartSiteChatTask task, AccessSiteChatParam param) {
        this.task = task;
        this.param = param;
    }

    @Override
    public void run() {
        StartSiteChatTask.startSiteChat(task, param);
    }
}
