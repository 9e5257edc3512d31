/*
 * Runnable that calls ContainerController.performFinish on the controller it was created with, so
 * finishing can be queued as a task.
 */
package com.meituan.mmp.lib;

public final class ContainerFinishRunnable implements Runnable {

    public final ContainerController controller;

    private ContainerFinishRunnable(ContainerController controller) {
        this.controller = controller;
    }

    public static Runnable create(final ContainerController controller) {
        return new ContainerFinishRunnable(controller);
    }

    @Override
    public void run() {
        ContainerController.performFinish(controller);
    }
}
