/*
 * Response of the user info fetch, holding the server's record of pinned chats and of muted chats.
 * Each record is a SilenceStickChat with a list of Chat entries. A Chat names a conversation by
 * channel, chatType, chatId, peerUid and peerAppId, the same identifiers ImSupportInfoRequestParam
 * sends.
 */
package com.meituan.banma.im_bz.request.userinfo;

import com.meituan.banma.base.common.model.BaseBean;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

/**
 * 返回的Bean
 */
public class ImUserInfo extends BaseBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    // 置顶消息云端信息对象
    public SilenceStickChat stickChatInfo;
    // 屏蔽消息云端信息对象
    public SilenceStickChat silenceChatInfo;

    /**
     * 云端数据对象
     */
    public static class SilenceStickChat extends BaseBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        public long       earliestTime;
        // 云端保存的chat信息列表
        public List<Chat> chatList;
    }

    /***
     * 云端存储的chat对象
     */
    public static class Chat extends BaseBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int  channel;
        public int  chatType;
        public long chatId;
        public long peerUid;
        public int  peerAppId;
    }
}
