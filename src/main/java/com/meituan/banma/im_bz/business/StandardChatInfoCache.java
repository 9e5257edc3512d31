package com.meituan.banma.im_bz.business;

import com.meituan.banma.im_bz.common.StandardChatInfo;
import com.meituan.banma.im_bz.service.msi.openimsession.OpenIMSessionRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The sessions the IM list last showed, by chat id and channel, with their unread counts.
 */
public class StandardChatInfoCache {
    public Map<String, StandardChatInfo> chatInfos = new HashMap<>();

    private static String keyOf(long chatId, int channel) {
        return chatId + "_" + channel;
    }

    public synchronized void pushChatInfos(List<com.sankuai.xm.ui.entity.b> bodies) {
        if (bodies == null) {
            return;
        }
        for (com.sankuai.xm.ui.entity.b body : bodies) {
            String key = keyOf(body.chatId, body.channel);
            StandardChatInfo info = chatInfos.get(key);
            if (info == null) {
                info = new StandardChatInfo();
                info.chatId = body.chatId;
                info.channel = body.channel;
                info.chatCategory = body.category;
                info.peerUid = body.peerUid;
                info.peerAppId = body.peerAppId;
                chatInfos.put(key, info);
            }
            info.unreadCount++;
        }
    }

    public synchronized List<StandardChatInfo> findChatInfos(List<OpenIMSessionRequest.ChatInfo> wanted) {
        List<StandardChatInfo> result = new ArrayList<>();
        if (wanted == null) {
            return result;
        }
        for (OpenIMSessionRequest.ChatInfo chatInfo : wanted) {
            StandardChatInfo info = chatInfos.get(keyOf(chatInfo.chatId, chatInfo.channel));
            if (info != null) {
                result.add(info);
            }
        }
        return result;
    }

    /** The chat was read: its unread count goes, until its next message. */
    public synchronized void clearChatInfo(long chatId, int channel) {
        chatInfos.remove(keyOf(chatId, channel));
    }

    public synchronized void clearChatInfos() {
        chatInfos.clear();
    }
}
