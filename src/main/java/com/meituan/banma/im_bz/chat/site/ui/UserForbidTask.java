/*
 * Runnable posted when a member mute notice concerns the logged-in user; running it passes the
 * captured UserInfo, with its forbid flag and message, to presenter.onUserForbidChanged.
 */
package com.meituan.banma.im_bz.chat.site.ui;

import com.meituan.banma.im_bz.common.IntercomMessageBean;

public class UserForbidTask implements Runnable {

    public final SiteChatPresenter presenter;
    public final IntercomMessageBean.UserInfo userInfo;

    public UserForbidTask(SiteChatPresenter presenter, IntercomMessageBean.UserInfo userInfo) {
        this.presenter = presenter;
        this.userInfo = userInfo;
    }

    @Override
    public void run() {
        presenter.onUserForbidChanged(userInfo);
    }
}
