/*
 * Wraps a BaseMmpActivity in a Runnable so that running it calls
 * BaseMmpActivity.triggerDelayedInit on that activity.
 */
package com.ellenia.aggregator.activity;

public class BaseMmpActivityRunnable implements Runnable {
    public final BaseMmpActivity activity;

    public BaseMmpActivityRunnable(BaseMmpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        BaseMmpActivity.triggerDelayedInit(activity);
    }
}
