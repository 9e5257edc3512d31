/*
 * Runnable that calls ContainerController.performLaunch on the controller it was created with, so
 * launching can be queued as a task.
 */
package com.meituan.mmp.lib;

public final class ContainerLaunchRunnable implements Runnable {

    public final ContainerController controller;

    private ContainerLaunchRunnable(ContainerController controller) {
        this.controller = controller;
    }

    public static Runnable create(final ContainerController controller) {
        return new ContainerLaunchRunnable(controller);
    }

    @Override
    public void run() {
        ContainerController.performLaunch(controller);
    }
}
