/*
 * A single shared, stateless Runnable whose run calls BaseMmpActivity.startDelayLoad every time it
 * executes.
 */
package com.ellenia.aggregator.activity;

public class BaseMmpStaticRunnable implements Runnable {
    public static final BaseMmpStaticRunnable INSTANCE = new BaseMmpStaticRunnable();

    @Override
    public void run() {
        BaseMmpActivity.startDelayLoad();
    }
}
