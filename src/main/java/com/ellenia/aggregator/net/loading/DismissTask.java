/*
 * Runnable that, when run, dismisses the loading dialog of the ProgressDialogHandler it was built
 * with.
 */
package com.ellenia.aggregator.net.loading;

public class DismissTask implements Runnable {

    public final ProgressDialogHandler handler;

    public DismissTask(ProgressDialogHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        ProgressDialogHandler.requestDismiss(handler);
    }
}
