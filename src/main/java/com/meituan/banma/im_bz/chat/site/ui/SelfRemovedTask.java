/*
 * Runnable posted when the logged-in user is among the removed members; running it calls
 * presenter.onSelfRemoved.
 */
package com.meituan.banma.im_bz.chat.site.ui;

public class SelfRemovedTask implements Runnable {

    public final SiteChatPresenter presenter;

    public SelfRemovedTask(SiteChatPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.onSelfRemoved();
    }
}
