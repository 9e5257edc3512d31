/*
 * Holds results gathered while a site chat starts: SiteChatInfoTask stores the chat-info response
 * here, and SiteUserInfoTask stores the silenced chat list, or null when there is none.
 */
package com.meituan.banma.im_bz.chat.site.beans;

import com.meituan.banma.im_bz.core.base.BaseAccessChatParam;
import com.meituan.banma.im_bz.core.base.StartupContracts;
import com.meituan.banma.im_bz.request.chatinfo.ImChatInfoResponse;
import com.meituan.banma.im_bz.request.userinfo.ImUserInfo;

import java.util.List;

public class AccessSiteChatParam extends BaseAccessChatParam implements StartupContracts.StartupSetter {
    public ImChatInfoResponse chatInfoResponse;

    public List<ImUserInfo.Chat> silenceChatList;
}
