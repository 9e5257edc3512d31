/*
 * Runnable posted when the open group is dissolved; running it calls presenter.onDissolved.
 */
package com.meituan.banma.im_bz.chat.site.ui;

public class DissolveGroupTask implements Runnable {

    public final SiteChatPresenter presenter;

    public DissolveGroupTask(SiteChatPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.onDissolved();
    }
}
