/*
 * Start input for a site chat: the constructor sets chat type 2, and selfCheck passes only once
 * chatInfo, which the site starter tasks read, is set.
 */
package com.meituan.banma.im_bz.chat.site.beans;

import com.meituan.banma.im_bz.core.base.BaseStartChatParam;
import com.meituan.banma.im_bz.core.base.StartupContracts;
import com.meituan.banma.im_bz.service.msi.openimsession.OpenIMSessionRequest;

public class StartSiteChatParam extends BaseStartChatParam implements StartupContracts.ChatInputSetter {
    public StartSiteChatParam() {
        setChatType(2);
    }

    @Override
    public boolean selfCheck() {
        return chatInfo != null;
    }

    public OpenIMSessionRequest.ChatInfo chatInfo;
}
