/*
 * Wraps a ProcessLifeMonitor so a scheduler can later call the static runHeartbeat with that
 * instance.
 */
package com.ellenia.aggregator.monitor;

public class ProcessLifeStartTask implements Runnable {
    public final ProcessLifeMonitor monitor;

    public ProcessLifeStartTask(ProcessLifeMonitor processLifeMonitor) {
        this.monitor = processLifeMonitor;
    }

    @Override // java.lang.Runnable
    public void run() {
        ProcessLifeMonitor.runHeartbeat(this.monitor);
    }
}
