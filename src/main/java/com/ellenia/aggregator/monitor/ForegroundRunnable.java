/*
 * Defers ForegroundMonitor.registerLifecycle for the captured Application until run is called, so
 * the registration can be posted to a thread or handler.
 */
package com.ellenia.aggregator.monitor;

import android.app.Application;

public class ForegroundRunnable implements Runnable {
    public final Application application;
    public final ForegroundMonitor foregroundMonitor;

    public ForegroundRunnable(ForegroundMonitor foregroundMonitor, Application application) {
        this.foregroundMonitor = foregroundMonitor;
        this.application = application;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.foregroundMonitor.registerLifecycle(this.application);
    }
}
