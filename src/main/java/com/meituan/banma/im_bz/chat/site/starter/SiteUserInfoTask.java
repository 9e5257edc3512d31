/*
 * Reads the user info already held by ImBzPresenter and copies its silenced chat list into the
 * param. It uses null when the info or its silence section is missing. No request is made, and
 * passToNext is always called, whatever the user info holds.
 */
package com.meituan.banma.im_bz.chat.site.starter;

import com.meituan.banma.im_bz.business.ImBzPresenter;
import com.meituan.banma.im_bz.chat.site.beans.AccessSiteChatParam;
import com.meituan.banma.im_bz.core.task.OpenSessionTask;
import com.meituan.banma.im_bz.request.userinfo.ImUserInfo;
import com.meituan.banma.nativecore.NativeLogger;

public class SiteUserInfoTask extends OpenSessionTask<AccessSiteChatParam> {
    @Override
    public void execute(AccessSiteChatParam param) {
        NativeLogger.log("FetchUserInfoTask", "fetch site chat userinfo.");

        ImUserInfo userInfo = ImBzPresenter.getInstance().fetchUserInfo();
        if (userInfo != null && userInfo.silenceChatInfo != null) {
            param.silenceChatList = userInfo.silenceChatInfo.chatList;
        } else {
            param.silenceChatList = null;
        }

        passToNext(param);
    }
}
