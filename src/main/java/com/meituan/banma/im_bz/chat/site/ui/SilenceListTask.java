/*
 * Runnable that delivers the silenced-chat list to presenter.onSilenceListChanged; the list is
 * null when no user or silence info was fetched.
 */
package com.meituan.banma.im_bz.chat.site.ui;

import java.util.List;

public class SilenceListTask implements Runnable {

    public final SiteChatPresenter presenter;
    public final List chatList;

    public SilenceListTask(SiteChatPresenter presenter, List chatList) {
        this.presenter = presenter;
        this.chatList = chatList;
    }

    @Override
    public void run() {
        presenter.onSilenceListChanged(chatList);
    }
}
