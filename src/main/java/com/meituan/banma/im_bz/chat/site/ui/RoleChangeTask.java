/*
 * Runnable posted only when the logged-in user's own role changes in the open chat; running it
 * passes the captured UserInfo to presenter.onRoleChanged.
 */
package com.meituan.banma.im_bz.chat.site.ui;

import com.meituan.banma.im_bz.common.IntercomMessageBean;

public class RoleChangeTask implements Runnable {

    public final SiteChatPresenter presenter;
    public final IntercomMessageBean.UserInfo userInfo;

    public RoleChangeTask(SiteChatPresenter presenter, IntercomMessageBean.UserInfo userInfo) {
        this.presenter = presenter;
        this.userInfo = userInfo;
    }

    @Override
    public void run() {
        presenter.onRoleChanged(userInfo);
    }
}
