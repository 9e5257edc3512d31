/*
 * Drives the site group chat screen. It subscribes one listener to eight MsiEventBridge events and
 * turns each event into cache updates, network requests or front-end notices. View changes are
 * queued on MainThreadBus as small Runnable tasks that call back into its on* methods. Chat and
 * member data are shared with the front end as stored values under BMPIMSiteChatInfoKey and
 * BMPIMGroupMembersInfoKey: handleChatInfo and refreshChatInfo publish them and clearCachedInfo
 * empties them. Every registerEventListeners call needs a matching unregisterEventListeners call.
 */
package com.meituan.banma.im_bz.chat.site.ui;

import com.google.gson.JsonObject;
import com.meituan.banma.base.common.MainThreadBus;
import com.meituan.banma.base.common.utils.JsonSerializeException;
import com.meituan.banma.base.common.utils.JsonUtils;
import com.meituan.banma.base.net.engine.BanmaNetError;
import com.meituan.banma.im_bz.business.ImBzPresenter;
import com.meituan.banma.im_bz.common.IntercomMessageBean;
import com.meituan.banma.im_bz.request.base.BaseRequest;
import com.meituan.banma.im_bz.request.chatinfo.ImChatInfoRequestParam;
import com.meituan.banma.im_bz.request.chatinfo.ImChatInfoResponse;
import com.meituan.banma.im_bz.request.gmember.GroupMemberRequestParam;
import com.meituan.banma.im_bz.request.gmember.GroupMemberResponse;
import com.meituan.banma.im_bz.request.userinfo.ImUserInfo;
import com.meituan.banma.im_bz.utils.ImBzUtils;
import com.meituan.banma.im_bz.utils.ImGroupMsiNotifier;
import com.meituan.banma.nativecore.NativeLogger;
import com.meituan.msi.MsiEventBridge;
import com.meituan.msi.event.EventListener;
import com.sankuai.xm.imui.ImUiManager;
import com.sankuai.xm.login.LoginManager;

import java.util.List;

/**
 * 站点群聊 presenter
 */
public class SiteChatPresenter {

    /**
     * Log tag that the callbacks in this package also use.
     */
    static final String TAG = "SiteChatPresenter";

    public ChatSiteView view;
    /**
     * Kept in a field so that unregisterEventListeners passes the same instance that was
     * subscribed.
     */
    public EventListener eventListener;

    public SiteChatPresenter(ChatSiteView view) {
        eventListener = new SiteEventListener(this);
        this.view = view;
    }

    /**
     * Publishes the whole response under BMPIMSiteChatInfoKey. Then, only when chatInfo is present
     * and its channel passes isInGroupThree, it fetches the member list and publishes it under
     * BMPIMGroupMembersInfoKey. The response must not be null, because its chatInfo is read
     * without a check.
     */
    public void handleChatInfo(ImChatInfoResponse imChatInfoResponse) {
        ImBzUtils.sendMsiEvent("BMPIMSiteChatInfoKey", imChatInfoResponse);
        if (imChatInfoResponse.chatInfo != null && ImBzUtils.isInGroupThree(imChatInfoResponse.chatInfo.channel)) {
            GroupMemberRequestParam param = new GroupMemberRequestParam();
            GroupMemberRequestParam param1 = param;
            param1.chatId = imChatInfoResponse.chatInfo.chatId;
            param1.channel = imChatInfoResponse.chatInfo.channel;

            ImBzPresenter app = ImBzPresenter.getInstance();
            app.requestGroupMembers(param, new BaseRequest.RequestCallback<GroupMemberResponse>() {
                @Override
                public void onRequestSuccess(int code, String msg, GroupMemberResponse data) {
                    // A null member payload publishes nothing, and request failures are not
                    // reported.
                    if (data != null) {
                        ImBzUtils.sendMsiEvent("BMPIMGroupMembersInfoKey", data);
                    }
                }

                @Override
                public void onRequestFailed(BanmaNetError error) {

                }
            });
        }
    }

    /**
     * Asks the front end, through MsiEventBridge, to close the @-member list page for the given
     * chat id.
     */
    public void closeAtGroupMemberPage(long chatId) {
        JsonObject result = new JsonObject();
        ImUiManager.getInstance().getCurrentChatId();
        result.addProperty("chatId", chatId);
        MsiEventBridge.publish("im_closeAtGroupMemberListPage", "banma", result);
    }

    /**
     * 清空本地缓存数据
     */
    public void clearCachedInfo() {
        // Empties both keys that handleChatInfo and refreshChatInfo fill.
        ImBzUtils.sendMsiEventEmpty("BMPIMSiteChatInfoKey");
        ImBzUtils.sendMsiEventEmpty("BMPIMGroupMembersInfoKey");
    }

    /**
     * Subscribes the single eventListener to all eight events under the banma app id, and each
     * event reaches handleEvent. This list must match unregisterEventListeners exactly, or an
     * event keeps reaching this presenter after unregistering.
     */
    public void registerEventListeners() {
        MsiEventBridge.subscribe("im_dissolveGroup", "banma", eventListener);
        // 刷新群信息
        MsiEventBridge.subscribe("current_group_chat_info_changed", "banma",
            eventListener);

        MsiEventBridge.subscribe("current_group_member_changed", "banma",
            eventListener);

        // 个人禁言通知
        MsiEventBridge.subscribe("group_member_forbid_status_change_event", "banma",
            eventListener);

        // 群禁言通知
        MsiEventBridge.subscribe("group_forbid_status_change_event", "banma",
            eventListener);

        // 群禁言状态通知
        MsiEventBridge.subscribe("im_groupSilenceStatusChanged", "banma",
            eventListener);

        // 外部通知角色变化
        MsiEventBridge.subscribe("im_groupRoleChanged", "banma",
            eventListener);

        // 外部通知群成员移除
        MsiEventBridge.subscribe("im_removeGroupMembers", "banma",
            eventListener);
    }

    /**
     * Mirrors registerEventListeners event for event, using the same listener instance.
     */
    public void unregisterEventListeners() {
        MsiEventBridge.unsubscribe("im_dissolveGroup", "banma",
            eventListener);

        MsiEventBridge.unsubscribe("current_group_chat_info_changed", "banma",
            eventListener);

        MsiEventBridge.unsubscribe("current_group_member_changed", "banma",
            eventListener);

        MsiEventBridge.unsubscribe("group_member_forbid_status_change_event", "banma",
            eventListener);

        MsiEventBridge.unsubscribe("group_forbid_status_change_event", "banma",
            eventListener);

        MsiEventBridge.unsubscribe("im_groupSilenceStatusChanged", "banma",
            eventListener);

        MsiEventBridge.unsubscribe("im_groupRoleChanged", "banma",
            eventListener);

        MsiEventBridge.unsubscribe("im_removeGroupMembers", "banma",
            eventListener);
    }

    /**
     * Dispatches one MSI event by name. The view's current chat info is fetched first for every
     * event, and the member-change, chat-info-change, group-mute and member-removal branches
     * dereference it, so it must be set before those events arrive. View changes are posted as
     * tasks to MainThreadBus, and JSON parse errors are logged and the event dropped.
     */
    void handleEvent(String event, String appId, JsonObject param, String scope) {
        ImChatInfoResponse chatInfoResponse = view.getAreaPermission();
        IntercomMessageBean.IntercomData intercomData;
        IntercomMessageBean.UserInfo userInfo;
        switch (event) {
            case "im_groupRoleChanged":
                if (param != null) {
                    try {
                        intercomData = JsonUtils.fromJson(String.valueOf(param),
                            IntercomMessageBean.IntercomData.class);
                        // Payloads that parse to null, and role notices for any chat other than
                        // the open one, end handling here.
                        if (intercomData == null
                            || intercomData.chatId != ImUiManager.getInstance().getCurrentChatId()) {
                            return;
                        }
                        userInfo = intercomData.userInfo;
                        // Only the logged-in user's own role change reaches the view; changes for
                        // other members are dropped.
                        if (userInfo != null
                            && userInfo.dxId == LoginManager.getInstance().getUid()) {
                            MainThreadBus.post(new RoleChangeTask(this, userInfo));
                        }
                    } catch (JsonSerializeException e) {
                        NativeLogger.error(TAG, e);
                    }
                }
                break;

            case "current_group_member_changed":
                // A member change refreshes both the member list and the chat info; see
                // refreshChatInfo.
                refreshChatInfo(chatInfoResponse);
                break;

            case "current_group_chat_info_changed":
                // 更新群名称和头像
                ImChatInfoRequestParam chatParam = new ImChatInfoRequestParam();
                ImChatInfoRequestParam requestParam = chatParam;
                // The request is sent with type 2 and the current chat's ChatInfo added to
                // chatParamList. ChatInfoCallback then queues the view update and re-queries the
                // VCard.
                requestParam.type = 2;
                requestParam.chatParamList.add(chatInfoResponse.chatInfo);
                ImBzPresenter.getInstance().requestChatInfo(requestParam, new ChatInfoCallback(this));
                break;

            case "group_forbid_status_change_event":
                if (param != null) {
                    try {
                        intercomData = JsonUtils.fromJson(String.valueOf(param),
                            IntercomMessageBean.IntercomData.class);
                        if (intercomData != null && intercomData.groupInfo != null) {
                            IntercomMessageBean.GroupInfo groupInfo = intercomData.groupInfo;
                            // The view task is queued before the view's chat-info groupInfo.forbid
                            // is overwritten, and the front end is notified last. That groupInfo
                            // must be non-null.
                            MainThreadBus.post(new GroupForbidTask(this, groupInfo));
                            chatInfoResponse.groupInfo.forbid = groupInfo.forbid;

                            // 调用msi通知前端群的禁言状态发生了变化
                            ImGroupMsiNotifier.notifyGroupMuteStatusChanged(intercomData);
                        }
                    } catch (JsonSerializeException e) {
                        NativeLogger.error(TAG, e);
                    }
                }
                break;
            case "group_member_forbid_status_change_event":
                if (param != null) {
                    try {
                        intercomData = JsonUtils.fromJson(String.valueOf(param),
                            IntercomMessageBean.IntercomData.class);
                        if (intercomData != null && intercomData.userInfo != null) {
                            IntercomMessageBean.UserInfo userInfo1 = intercomData.userInfo;
                            // Reads the member list last stored under BMPIMGroupMembersInfoKey.
                            // The first member whose dxId matches gets the new forbid value, and
                            // the list is republished only if a match was found. Example: with
                            // dxIds 11, 12 and 13, a notice for 12 updates one entry and
                            // republishes the list; a notice for 99 changes nothing.
                            GroupMemberResponse groupMembers = JsonUtils.fromJson(MsiEventBridge.getStoredValue("BMPIMGroupMembersInfoKey"),
                                GroupMemberResponse.class);
                            boolean needNotify = false;
                            if (groupMembers != null && groupMembers.groupMemberList != null
                                && !groupMembers.groupMemberList.isEmpty()) {
                                for (GroupMemberResponse.GroupMemberModel model : groupMembers.groupMemberList) {
                                    if (model.dxId == userInfo1.dxId) {
                                        model.forbid = userInfo1.forbid;
                                        needNotify = true;
                                        break;
                                    }
                                }
                                if (needNotify) {
                                    ImBzUtils.sendMsiEvent("BMPIMGroupMembersInfoKey", groupMembers);
                                }
                            }

                            // 调用msi通知前端群成员的禁言状态发生了变化
                            ImGroupMsiNotifier.notifyGroupMemberMuteStatusChanged(intercomData);

                            // The front end hears about every member mute change, but the view
                            // only hears about the logged-in user's own.
                            if (LoginManager.getInstance().getUid() == userInfo1.dxId) {
                                MainThreadBus.post(new UserForbidTask(this, userInfo1));
                            }
                        }
                    } catch (JsonSerializeException e) {
                        NativeLogger.error(TAG, e);
                    }
                }
                break;
            case "im_groupSilenceStatusChanged":
                ImUserInfo ui = ImBzPresenter.getInstance().fetchUserInfo();
                // A missing user or missing silence info yields a null list, which is still posted
                // to the view.
                List chatList = (ui == null || ui.silenceChatInfo == null) ? null : ui.silenceChatInfo.chatList;
                MainThreadBus.post(new SilenceListTask(this, chatList));
                break;
            case "im_dissolveGroup":
                // The payload needs an explicit chatId, and dissolving any chat other than the
                // open one is ignored.
                if (param != null && param.get("chatId") != null) {
                    long chatId = param.get("chatId").getAsLong();
                    if (ImUiManager.getInstance().getCurrentChatId() == chatId) {
                        // For the open chat, the steps run in this order: queue the view update,
                        // close the @-member page, drop the support-info cache keyed by the chat
                        // id as a string, then drop the chat-info cache, looked up with a ChatInfo
                        // that carries only the chat id.
                        MainThreadBus.post(new DissolveGroupTask(this));
                        closeAtGroupMemberPage(chatId);
                        ImBzPresenter.getInstance().removeSupportInfoCache(String.valueOf(chatId));
                        // 群解散，清除对应群消息的缓存信息
                        ImChatInfoResponse.ChatInfo chatInfo = new ImChatInfoResponse.ChatInfo();
                        chatInfo.chatId = chatId;
                        ImBzPresenter.getInstance().removeChatInfoCache(chatInfo);
                    }
                }
                break;
            case "im_removeGroupMembers":
                if (param != null) {
                    try {
                        intercomData = JsonUtils.fromJson(String.valueOf(param), IntercomMessageBean.IntercomData.class);
                        if (intercomData != null && intercomData.chatId == ImUiManager.getInstance().getCurrentChatId()) {
                            // 自己被移除
                            List<Long> dxIdList = intercomData.dxIdList;
                            boolean remove = false;
                            // Scans the removed dxIds for the logged-in uid, and a null or empty
                            // list counts as not removed. Example: with the list 5, 8 and uid 8,
                            // SelfRemovedTask is queued; with uid 9, the chat info is refreshed
                            // instead.
                            if (dxIdList != null && !dxIdList.isEmpty()) {
                                for (Long dxId : dxIdList) {
                                    if (dxId == LoginManager.getInstance().getUid()) {
                                        remove = true;
                                        break;
                                    }
                                }
                            }
                            if (remove) {
                                MainThreadBus.post(new SelfRemovedTask(this));
                            } else {
                                refreshChatInfo(chatInfoResponse);
                            }
                        }
                    } catch (JsonSerializeException e) {
                        NativeLogger.error(TAG, e);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * The on* methods are the targets of the queued Runnable tasks, and each forwards its data to
     * a single view method.
     */
    void onSelfRemoved() {
        view.buildFunctionMap();
    }

    void onRoleChanged(IntercomMessageBean.UserInfo userInfo) {
        view.onUnreadChanged(userInfo.role);
    }

    void onSilenceListChanged(List chatList) {
        view.sendAutoImages(chatList);
    }

    void onGroupForbidChanged(IntercomMessageBean.GroupInfo groupInfo) {
        view.onStatusError(groupInfo.forbid, groupInfo.forbidMsg);
    }

    void onUserForbidChanged(IntercomMessageBean.UserInfo userInfo) {
        view.onError(userInfo.forbid, userInfo.forbidMsg);
    }

    void onDissolved() {
        view.hideTopDivider();
    }

    /**
     * Starts two independent requests for the given chat: its member list, handled inline, and its
     * chat info, handled by ChatInfoReloadCallback. The second request is sent without waiting for
     * the first, so either reply may arrive first. The response and its chatInfo must be non-null.
     */
    private void refreshChatInfo(ImChatInfoResponse response) {
        // 主动更新群成员信息
        GroupMemberRequestParam param = new GroupMemberRequestParam();
        GroupMemberRequestParam batParam = param;
        batParam.chatId = response.chatInfo.chatId;
        batParam.channel = response.chatInfo.channel;

        ImBzPresenter app = ImBzPresenter.getInstance();
        app.requestGroupMembers(param, new BaseRequest.RequestCallback<GroupMemberResponse>() {
            @Override
            public void onRequestSuccess(int code, String msg, GroupMemberResponse data) {
                if (null != data) {
                    GroupMemberResponse members = ImBzUtils.getMsiData("BMPIMGroupMembersInfoKey", GroupMemberResponse.class);
                    // Compares the fetched list with the stored one, and the front end gets a
                    // group-info notice only when the count grew. Example: 5 stored and 7 fetched
                    // publishes the list and notifies with the group name (null if groupInfo is
                    // absent) and a null avatar; 7 stored and 5 or 7 fetched only publishes. With
                    // no stored list, the fetched one is simply published.
                    if (members != null && members.groupMemberList != null && data.groupMemberList != null){
                        int oldSize = members.groupMemberList.size();
                        if (data.groupMemberList.size() > oldSize) {
                            ImBzUtils.sendMsiEvent("BMPIMGroupMembersInfoKey", data);
                            // 调用msi通知前端群信息发生了变化
                            ImGroupMsiNotifier.notifyGroupInfoChanged(response.chatInfo.chatId,
                                response.chatInfo.channel, response.groupInfo != null ? response.groupInfo.name : null, null);
                        } else {
                            ImBzUtils.sendMsiEvent("BMPIMGroupMembersInfoKey", data);
                        }
                    } else {
                        ImBzUtils.sendMsiEvent("BMPIMGroupMembersInfoKey", data);
                    }

                }
            }

            @Override
            public void onRequestFailed(BanmaNetError error) {
            }
        });

        // 刷新群基本信息
        ImChatInfoRequestParam infoParam = new ImChatInfoRequestParam();
        ImChatInfoRequestParam requestParam = infoParam;
        // Same type 2 chat-info request as the chat-info-change event, but with the reload
        // callback, which queues ChatInfoRefreshTask and skips the VCard query.
        requestParam.type = 2;
        requestParam.chatParamList.add(response.chatInfo);
        ImBzPresenter.getInstance().requestChatInfo(requestParam, new ChatInfoReloadCallback(this));
    }
}
