/*
 * Wraps a StartPubChatTask and its parameter as a Runnable, so the task's dispatch step can be
 * posted; run forwards both to StartPubChatTask.startPubChat.
 */
package com.meituan.banma.im_bz.chat.pub.starter;

import com.meituan.banma.im_bz.chat.pub.beans.AccessPubChatParam;

public class StartPubChatRunnable implements Runnable {

    public final StartPubChatTask task;
    public final AccessPubChatParam param;

    public StartPubChatRunnable(StartPubChatTask task, AccessPubChatParam param) {
        this.task = task;
        this.param = param;
    }

    @Override
    public void run() {
        StartPubChatTask.startPubChat(task, param);
    }
}
