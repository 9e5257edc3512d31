/*
 * Contract for the chat site screen: build its function map, supply an area-permission response,
 * hide its top divider, and receive loaded chat info, errors, status errors, unread counts and
 * chats for auto images.
 */
package com.meituan.banma.im_bz.chat.site.ui;

import com.meituan.banma.im_bz.request.chatinfo.ImChatInfoResponse;
import com.meituan.banma.im_bz.request.userinfo.ImUserInfo;

import java.util.List;

public interface ChatSiteView {
    void buildFunctionMap();

    ImChatInfoResponse getAreaPermission();

    void hideTopDivider();

    void onChatInfoLoaded(ImChatInfoResponse imChatInfoResponse);

    void onError(int i, String str);

    void onStatusError(int i, String str);

    void onUnreadChanged(int i);

    void sendAutoImages(List<ImUserInfo.Chat> list);
}
