/*
 * Runnable that calls ContainerController.performInit on the controller it was created with, so
 * initialisation can be queued as a task.
 */
package com.meituan.mmp.lib;

public final class ContainerInitRunnable implements Runnable {

    public final ContainerController controller;

    private ContainerInitRunnable(ContainerController controller) {
        this.controller = controller;
    }

    public static Runnable create(final ContainerController controller) {
        return new ContainerInitRunnable(controller);
    }

    @Override
    public void run() {
        ContainerController.performInit(controller);
    }
}
