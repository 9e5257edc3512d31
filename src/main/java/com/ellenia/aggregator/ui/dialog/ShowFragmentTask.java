/*
 * A Runnable, passed by showAsync to runOnMainThread, that carries the fragment and its tag to the
 * main thread, where addFragment adds it at most once.
 */
package com.ellenia.aggregator.ui.dialog;

public class ShowFragmentTask implements Runnable {
    public final BaseDialogFragment fragment;
    public final String tag;

    public ShowFragmentTask(BaseDialogFragment fragment, String tag) {
        this.fragment = fragment;
        this.tag = tag;
    }

    @Override
    public void run() {
        BaseDialogFragment.addFragment(fragment, tag);
    }
}
