/*
 * Runnable that carries a parsed group mute notice to MainThreadBus; running it passes the
 * captured GroupInfo, with its forbid flag and message, to presenter.onGroupForbidChanged.
 */
package com.meituan.banma.im_bz.chat.site.ui;

import com.meituan.banma.im_bz.common.IntercomMessageBean;

public class GroupForbidTask implements Runnable {

    public final SiteChatPresenter presenter;
    public final IntercomMessageBean.GroupInfo groupInfo;

    public GroupForbidTask(SiteChatPresenter presenter, IntercomMessageBean.GroupInfo groupInfo) {
        this.presenter = presenter;
        this.groupInfo = groupInfo;
    }

    @Override
    public void run() {
        presenter.onGroupForbidChanged(groupInfo);
    }
}
