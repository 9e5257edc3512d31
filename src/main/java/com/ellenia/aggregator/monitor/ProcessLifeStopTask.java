/*
 * Wraps a ProcessLifeMonitor so a scheduler can later call the static runLifeUpdate with that
 * instance.
 */
package com.ellenia.aggregator.monitor;

public class ProcessLifeStopTask implements Runnable {
    public final ProcessLifeMonitor monitor;

    public ProcessLifeStopTask(ProcessLifeMonitor processLifeMonitor) {
        this.monitor = processLifeMonitor;
    }

    @Override // java.lang.Runnable
    public void run() {
        ProcessLifeMonitor.runLifeUpdate(this.monitor);
    }
}
