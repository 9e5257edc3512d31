/*
 * Publishes group-chat change events through MsiEventBridge, always with "banma" as the second
 * argument and a JSON payload. Some methods build the payload from a chat id and an optional
 * channel. Others serialize an IntercomData through toJsonObject and publish nothing when the data
 * or the resulting tree is null. Before each publish, a toast naming the event is shown, but only
 * when NCAppInfo.isReady() returns true; the publish happens either way. isChatSilenced answers
 * from the silenced-chat list of the user info fetched from ImBzPresenter. Every method first lets
 * PatchProxy redirect the call.
 */
package com.meituan.banma.im_bz.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meituan.banma.base.common.utils.JsonUtils;
import com.meituan.banma.base.common.utils.ToastUtils;
import com.meituan.banma.im_bz.business.ImBzPresenter;
import com.meituan.banma.im_bz.common.IntercomMessageBean;
import com.meituan.banma.im_bz.request.userinfo.ImUserInfo;
import com.meituan.banma.nativecore.NCAppInfo;
import com.meituan.msi.MsiEventBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ImGroupMsiNotifier {
    /**
     * Shared by every method; each method reads it into a local once, so its isSupport and
     * accessDispatch calls see the same value.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The payload always carries chatId, groupName and groupAvatarUrl, so null names are passed
     * straight to Gson's addProperty.
     */
    public static void notifyGroupInfoChanged(long chatId, int channel, String groupName, String groupAvatarUrl) {
        Object[] objArr = {Long.valueOf(chatId), Integer.valueOf(channel), groupName, groupAvatarUrl};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 10365430)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 10365430);
            return;
        }
        JsonObject root = new JsonObject();
        root.addProperty("chatId", Long.valueOf(chatId));
        root.addProperty("groupName", groupName);
        root.addProperty("groupAvatarUrl", groupAvatarUrl);
        // A negative channel means the "channel" key is left out. For example, -1 omits it, while
        // 0 is sent as channel 0.
        if (channel >= 0) {
            root.addProperty("channel", Integer.valueOf(channel));
        }
        // The toast text says the named notification was sent. It depends only on readiness and
        // never blocks the publish below.
        if (NCAppInfo.isReady()) {
            ToastUtils.show("发出 im_groupInfoChanged 通知");
        }
        MsiEventBridge.publish("im_groupInfoChanged", "banma", root);
    }

    /**
     * Same channel rule as notifyGroupInfoChanged, but the payload holds only chatId and the
     * optional channel.
     */
    public static void notifyAddGroupMembers(long chatId, int channel) {
        Object[] objArr = {Long.valueOf(chatId), Integer.valueOf(channel)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 13225261)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 13225261);
            return;
        }
        JsonObject root = new JsonObject();
        root.addProperty("chatId", Long.valueOf(chatId));
        if (channel >= 0) {
            root.addProperty("channel", Integer.valueOf(channel));
        }
        if (NCAppInfo.isReady()) {
            ToastUtils.show("发出 im_addGroupMembers 通知");
        }
        MsiEventBridge.publish("im_addGroupMembers", "banma", root);
    }

    /**
     * Null data silently publishes nothing. Otherwise the payload is the whole serialized
     * IntercomData, so its keys are whatever Gson produces for that class's fields.
     */
    public static void notifyGroupMemberMuteStatusChanged(IntercomMessageBean.IntercomData data) {
        Object[] objArr = {data};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 14075423)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 14075423);
        } else if (data == null) {
        } else {
            // A null tree skips both the toast and the publish, so listeners get no event with an
            // empty payload.
            JsonObject root = toJsonObject(data);
            if (root != null) {
                if (NCAppInfo.isReady()) {
                    ToastUtils.show("发出 im_groupMemberMuteStatusChanged 通知");
                }
                MsiEventBridge.publish("im_groupMemberMuteStatusChanged", "banma", root);
            }
        }
    }

    /**
     * Follows the same null-skipping pattern as notifyGroupMemberMuteStatusChanged; only the event
     * name differs.
     */
    public static void notifyGroupMuteStatusChanged(IntercomMessageBean.IntercomData data) {
        Object[] objArr = {data};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 9935937)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 9935937);
        } else if (data == null) {
        } else {
            JsonObject root = toJsonObject(data);
            if (root != null) {
                if (NCAppInfo.isReady()) {
                    ToastUtils.show("发出 im_groupMuteStatusChanged 通知");
                }
                MsiEventBridge.publish("im_groupMuteStatusChanged", "banma", root);
            }
        }
    }

    /**
     * Same serialize-then-publish flow, under the role-change event name.
     */
    public static void notifyGroupRoleChanged(IntercomMessageBean.IntercomData data) {
        Object[] objArr = {data};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 9419942)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 9419942);
        } else if (data == null) {
        } else {
            JsonObject root = toJsonObject(data);
            if (root != null) {
                if (NCAppInfo.isReady()) {
                    ToastUtils.show("发出 im_groupRoleChanged 通知");
                }
                MsiEventBridge.publish("im_groupRoleChanged", "banma", root);
            }
        }
    }

    /**
     * Same serialize-then-publish flow, under the member-removal event name.
     */
    public static void notifyRemoveGroupMembers(IntercomMessageBean.IntercomData data) {
        Object[] objArr = {data};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 16445226)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 16445226);
        } else if (data == null) {
        } else {
            JsonObject root = toJsonObject(data);
            if (root != null) {
                if (NCAppInfo.isReady()) {
                    ToastUtils.show("发出 im_removeGroupMembers 通知");
                }
                MsiEventBridge.publish("im_removeGroupMembers", "banma", root);
            }
        }
    }

    /**
     * Unlike the other chat-id notifiers, this one takes no channel, so the payload is only
     * {"chatId": ...}.
     */
    public static void notifyGroupAnnounceChanged(long chatId) {
        Object[] objArr = {Long.valueOf(chatId)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 8482927)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 8482927);
            return;
        }
        JsonObject root = new JsonObject();
        root.addProperty("chatId", Long.valueOf(chatId));
        if (NCAppInfo.isReady()) {
            ToastUtils.show("发出 im_groupAnnounceChanged 通知");
        }
        MsiEventBridge.publish("im_groupAnnounceChanged", "banma", root);
    }

    // actionType 1: stick status changed, 2: silence status changed
    public static void notifyGroupStickOrSilenceChanged(int actionType, IntercomMessageBean.IntercomData data) {
        // Data is serialized before actionType is checked. Any value other than 1 or 2 therefore
        // does that work but publishes nothing and shows no toast.
        Object[] objArr = {Integer.valueOf(actionType), data};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 1878347)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 1878347);
        } else if (data == null) {
        } else {
            JsonObject root = toJsonObject(data);
            if (root != null) {
                // For example, actionType 1 sends im_groupStickStatusChanged and actionType 2
                // sends im_groupSilenceStatusChanged, both with the same serialized payload.
                if (actionType == 1) {
                    if (NCAppInfo.isReady()) {
                        ToastUtils.show("发出 im_groupStickStatusChanged 通知");
                    }
                    MsiEventBridge.publish("im_groupStickStatusChanged", "banma", root);
                } else if (actionType == 2) {
                    if (NCAppInfo.isReady()) {
                        ToastUtils.show("发出 im_groupSilenceStatusChanged 通知");
                    }
                    MsiEventBridge.publish("im_groupSilenceStatusChanged", "banma", root);
                }
            }
        }
    }

    /**
     * Serializes any object with the shared Gson from JsonUtils and returns the tree as a
     * JsonObject; null input returns null. getAsJsonObject throws IllegalStateException when the
     * tree is not an object, for instance when data is a String or a List.
     */
    public static JsonObject toJsonObject(Object data) {
        Object[] objArr = {data};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 12664352)) {
            return (JsonObject) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 12664352);
        }
        if (data == null) {
            return null;
        }
        JsonElement element = JsonUtils.getGson().toJsonTree(data);
        if (element != null) {
            return element.getAsJsonObject();
        }
        return null;
    }

    // Only the chat id is used; the other parameters are ignored
    public static String chatIdToString(long chatId, int channel, int fCid, long cid) {
        // For example, chatId 1001 gives "1001" whatever channel, fCid or cid are passed, so two
        // chats that differ only by channel get the same string.
        Object[] objArr = {Long.valueOf(chatId), Integer.valueOf(channel), Integer.valueOf(fCid), Long.valueOf(cid)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 419604)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 419604);
        }
        return String.valueOf(chatId);
    }

    /**
     * Returns true only when one entry matches both chatId and channel. The same chatId on channel
     * 1 does not match an entry stored with channel 0. User info is fetched again on every call,
     * so the answer reflects the presenter's current copy.
     */
    public static boolean isChatSilenced(long chatId, int channel) {
        Object[] objArr = {Long.valueOf(chatId), Integer.valueOf(channel)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 644878)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 644878)).booleanValue();
        }
        ImUserInfo userInfo = ImBzPresenter.getInstance().fetchUserInfo();
        // With no user info, or no silenced-chat info, nothing counts as silenced and the result
        // is false.
        if (userInfo != null && userInfo.silenceChatInfo != null) {
            for (ImUserInfo.Chat chat : userInfo.silenceChatInfo.chatList) {
                if (chat.chatId == chatId && chat.channel == channel) {
                    return true;
                }
            }
            // The list was scanned and no entry matched both fields.
            return false;
        }
        return false;
    }
}
