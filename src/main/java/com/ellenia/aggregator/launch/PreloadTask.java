/*
 * Runnable queued on the NCThreadManager executor in the main process to fire
 * LaunchEvents.preload.
 */
package com.ellenia.aggregator.launch;

public class PreloadTask implements Runnable {

    public static final PreloadTask INSTANCE = new PreloadTask();

    @Override
    public void run() {
        LaunchEvents.preload();
    }
}
