/*
 * Runnable that LaunchManager submits to the NCThreadManager executor in the main process, to
 * initialize device info for the given manager's Application.
 */
package com.ellenia.aggregator.launch;

public class DeviceInfoTask implements Runnable {

    public final LaunchManager launcher;

    public DeviceInfoTask(LaunchManager launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        LaunchManager.runDeviceInfoInit(launcher);
    }
}
