/*
 * Runnable posted by PubChatStarter.start that, when run, executes that starter's task chain
 * through its public static entry point.
 */
package com.meituan.banma.im_bz.chat.pub.starter;

public class StartChatRunnable implements Runnable {
    public final PubChatStarter starter;

    public StartChatRunnable(PubChatStarter starter) {
        this.starter = starter;
    }

    @Override
    public void run() {
        PubChatStarter.runChain(this.starter);
    }
}
