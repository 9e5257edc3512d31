/*
 * Runnable run through TaskExecutor from onServiceReadyToAppRoute that calls runOnServiceReady
 * with the listener it holds.
 */
package com.meituan.mmp.lib;

public final class ServiceReadyRunnable implements Runnable {

    public final ContainerEngineListener listener;

    private ServiceReadyRunnable(ContainerEngineListener listener) {
        this.listener = listener;
    }

    public static Runnable create(final ContainerEngineListener listener) {
        return new ServiceReadyRunnable(listener);
    }

    @Override
    public void run() {
        ContainerEngineListener.runOnServiceReady(listener);
    }
}
