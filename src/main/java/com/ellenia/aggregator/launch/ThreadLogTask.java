/*
 * Runnable handed to HttpDNS through w.a; each run logs the thread it executes on.
 */
package com.ellenia.aggregator.launch;

public class ThreadLogTask implements Runnable {

    public static final ThreadLogTask INSTANCE = new ThreadLogTask();

    @Override
    public void run() {
        LaunchManager.runLogThread();
    }
}
