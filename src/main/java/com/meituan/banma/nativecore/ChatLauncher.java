package com.meituan.banma.nativecore;

import com.meituan.banma.im_bz.business.OrderChatTransaction;
import com.meituan.banma.im_bz.chat.order.beans.StartOrderChatParams;
import com.meituan.banma.im_bz.chat.site.beans.StartSiteChatParam;
import com.meituan.banma.im_bz.core.ChatManager;

/**
 * Native entry to open IM chats (used by the incoming-message banner): a site chat, or the chat of
 * an order.
 */
public class ChatLauncher {
    public static void startSiteChat(StartSiteChatParam param) {
        ChatManager.getInstance().startSiteChat(param);
    }

    public static void startOrderChat(StartOrderChatParams params) {
        new OrderChatTransaction().startOrderChat(params);
    }
}
