package com.meituan.banma.im_bz.dx.listener;

import java.util.List;

/**
 * Posted by ReceiveMessageListener so that a received batch is handled on the main thread.
 */
public class ReceiveMessageTask implements Runnable {
    public final ReceiveMessageListener listener;
    public final List list;
    public final boolean offline;

    public ReceiveMessageTask(ReceiveMessageListener listener, List list, boolean offline) {
        this.listener = listener;
        this.list = list;
        this.offline = offline;
    }

    @Override
    public void run() {
        ReceiveMessageListener.accessDispatchReceived(listener, list, offline);
    }
}
