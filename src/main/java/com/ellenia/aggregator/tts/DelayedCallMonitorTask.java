/*
 * Runnable that TTSPlayManager posts on its main-thread handler; when the delay ends it starts
 * call monitoring through the manager's exception-catching entry point, passing along the stored
 * permission flag.
 */
package com.ellenia.aggregator.tts;

public class DelayedCallMonitorTask implements Runnable {
    public final TTSPlayManager manager;
    public final boolean requestPermission;

    public DelayedCallMonitorTask(TTSPlayManager manager, boolean requestPermission) {
        this.manager = manager;
        this.requestPermission = requestPermission;
    }

    @Override
    public void run() {
        TTSPlayManager.startCallMonitorSafeFor(manager, requestPermission);
    }
}
