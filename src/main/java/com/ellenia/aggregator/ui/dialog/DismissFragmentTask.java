/*
 * A Runnable, passed by BaseDialogFragment.dismiss to runOnMainThread, that performs the dismiss
 * through the static dismissFragment entry point on the main thread.
 */
package com.ellenia.aggregator.ui.dialog;

public class DismissFragmentTask implements Runnable {
    public final BaseDialogFragment fragment;

    public DismissFragmentTask(BaseDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        BaseDialogFragment.dismissFragment(fragment);
    }
}
