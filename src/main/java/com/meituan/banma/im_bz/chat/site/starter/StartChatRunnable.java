/*
 * Runnable that SiteChatStarter.start posts; when it runs, it executes the starter's task chain
 * through the static runChatTask bridge.
 */
package com.meituan.banma.im_bz.chat.site.starter;

public class StartChatRunnable implements Runnable{

    public final SiteChatStarter starter;

    public StartChatRunnable(SiteChatStarter starter){
        this.starter = starter;
    }

    @Override
    public void run() {
        SiteChatStarter.runChatTask(starter);
    }

}
