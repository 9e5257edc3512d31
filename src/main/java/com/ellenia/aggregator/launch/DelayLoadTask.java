/*
 * Runnable that LaunchManager posts on the main handler to run the DELAY_LOAD boot timing 20
 * seconds after launch.
 */
package com.ellenia.aggregator.launch;

public class DelayLoadTask implements Runnable {

    public static final DelayLoadTask INSTANCE = new DelayLoadTask();

    @Override
    public void run() {
        LaunchManager.runDelayLoad();
    }
}
