/*
 * Carries the parsed chat-info reply: nested beans for the current user, the peer, the group and
 * the chat, plus an action map and timing fields. ChatInfo is also the element type of the
 * request's chatParamList, so the same shape goes out and comes back.
 */
package com.meituan.banma.im_bz.request.chatinfo;

import com.meituan.banma.base.common.model.BaseBean;
import com.meituan.banma.im_bz.request.base.ImApiResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;
import java.util.Map;

public class ImChatInfoResponse extends ImApiResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    public CurrentUserInfo currentUserInfo;
    public PeerInfo peerInfo;
    public GroupInfo groupInfo;
    public Map<String, String> actionMap;
    /**
     * Filled on the client by FetchChatInfoRequest in whole seconds of server time, and only when
     * that request has a listener.
     */
    public long updateTime;
    public int cacheTime;
    public ChatInfo chatInfo;

    public static class StaffOrgIdentifier extends BaseBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int orgType;
    }

    public static class PeerInfo extends BaseBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String name;
        public long dxId;
        public String avatarUrl;
    }

    public static class GroupInfo extends BaseBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        public long groupId;
        public String name;
        public String announcement;
        public int status;
        public int memberCount;
        public List<StaffOrgIdentifier> staffList;
        public int forbid;
        public String forbidMsg;
    }

    /**
     * Identifies one chat; instances go out in the request list and come back in the reply.
     */
    public static class ChatInfo extends BaseBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        public long chatId;
        public int chatType;
        public long peerUid;
        public int peerAppId;
        public int channel;

        public String getCacheKey() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 722737)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 722737);
            }
            // The key depends only on chatId, so chatId 42 yields "42" whatever chatType, peerUid
            // or channel hold, and entries that share a chatId share a key.
            return String.valueOf(chatId);
        }
    }

    public static class CurrentUserInfo extends BaseBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String name;
        public long dxId;
        public String avatarUrl;
        public int forbid;
        public String forbidMsg;
        public int roleType;
    }
}
