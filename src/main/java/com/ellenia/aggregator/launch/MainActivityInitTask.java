/*
 * Runnable that LaunchManager posts 5 seconds into launch to run initMainActivity through
 * runMainActivityInit.
 */
package com.ellenia.aggregator.launch;

public class MainActivityInitTask implements Runnable {

    public static final MainActivityInitTask INSTANCE = new MainActivityInitTask();

    @Override
    public void run() {
        LaunchManager.runMainActivityInit();
    }
}
