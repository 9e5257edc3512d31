/*
 * Receives batches of data messages and handles only those of type 216. Each such message's bytes
 * are decoded as UTF-8 JSON into an IntercomMessageBean, and the bean's type selects one of six
 * branches. Types 1 and 2 request user info through ImBzPresenter. Types 3 to 6 may remove cached
 * chat or support info in ImBzPresenter, then notify listeners through MSI events or
 * ImGroupMsiNotifier. One shared instance is reached through getInstance.
 */
package com.meituan.banma.im_bz.dx.listener;

import com.meituan.banma.base.common.utils.JsonSerializeException;
import com.meituan.banma.base.common.utils.JsonUtils;
import com.meituan.banma.im_bz.business.ImBzPresenter;
import com.meituan.banma.im_bz.common.IntercomMessageBean;
import com.meituan.banma.im_bz.request.chatinfo.ImChatInfoResponse;
import com.meituan.banma.im_bz.utils.ImGroupMsiNotifier;
import com.meituan.banma.nativecore.NativeLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.coredata.bean.DataMessage;

import java.nio.charset.StandardCharsets;
import java.util.List;

public class DataMessageListenerImpl implements com.sankuai.xm.coredata.processor.a.a_2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 用于延迟初始化
     */
    public static class Holder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The nested class is loaded only on the first getInstance call, so the instance is built
         * lazily, and JVM class initialisation creates it once even across threads.
         */
        public static final DataMessageListenerImpl instance = new DataMessageListenerImpl();

        public static DataMessageListenerImpl getInstance() {
            return instance;
        }
    }

    public static DataMessageListenerImpl getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When a redirect is taken, the caller receives whatever accessDispatch returns instead of
        // the holder's instance.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 7632541)) {
            return (DataMessageListenerImpl) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 7632541);
        }
        return Holder.getInstance();
    }

    /**
     * Private, so the holder's field is the only way to obtain an instance.
     */
    private DataMessageListenerImpl() {
    }

    @Override // com.sankuai.xm.coredata.processor.a.a_2
    public void a(List<DataMessage> messageList, boolean isOffline) {
        Object[] objArr = {messageList, Byte.valueOf(isOffline ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16108787)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16108787);
            return;
        }
        // A null or empty batch returns before anything is logged.
        if (messageList == null || messageList.isEmpty()) {
            return;
        }

        NativeLogger.i("DXDataMessageListenerImpl", "onReceiveMessage: " + messageList);
        for (DataMessage message : messageList) {
            // Each message is handled on its own; any other type is logged and skipped, and the
            // rest of the batch still runs. The isOffline flag does not change the handling.
            if (message.getType() == 216) {
                handleIntercomMessage(message);
            } else {
                NativeLogger.i("DXDataMessageListenerImpl", "unknown message type");
            }
        }
    }

    @Override // com.sankuai.xm.coredata.processor.a.a_2
    public void a(int result, DataMessage message) {
    }

    private void handleIntercomMessage(final DataMessage message) {
        Object[] objArr = {message};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10909350)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10909350);
            return;
        }
        final String jsonStr = new String(message.getData(), StandardCharsets.UTF_8);
        IntercomMessageBean intercomMessage = null;
        // A parse failure is logged and leaves intercomMessage null, which the next check turns
        // into an early return.
        try {
            intercomMessage = JsonUtils.fromJson(jsonStr, IntercomMessageBean.class);
        } catch (JsonSerializeException e) {
            NativeLogger.e("DXDataMessageListenerImpl", e);
        }

        if (intercomMessage == null) {
            NativeLogger.i("DXDataMessageListenerImpl", "get message is null");
            return;
        }

        // Every branch below reads customData, so a message without it stops here.
        if (intercomMessage.customData == null) {
            NativeLogger.i("DXDataMessageListenerImpl", "message data is null");
            return;
        }

        NativeLogger.i("DXDataMessageListenerImpl", "deal intercomMessage: " + intercomMessage);
        final IntercomMessageBean.IntercomData data = intercomMessage.customData;
        // Each case returns on its own; types outside 1 to 6 reach default and are only logged.
        switch (intercomMessage.type) {
            case 1:
                // User info is requested only when fetchUserInfo() is non-null, otherwise the
                // message is dropped; the first argument passes the message type on (1 here, 2 in
                // the next case).
                if (null != ImBzPresenter.getInstance().fetchUserInfo()) {
                    ImBzPresenter.getInstance().requestUserInfo(1, data);
                    return;
                }
                return;
            case 2:
                if (null != ImBzPresenter.getInstance().fetchUserInfo()) {
                    ImBzPresenter.getInstance().requestUserInfo(2, data);
                    return;
                }
                return;
            case 3:
                // When com.sankuai.xm.imui.d.a().e() does not equal data.chatId, type 3 skips all
                // cache work and only calls notifyGroupMemberMuteStatusChanged.
                if (com.sankuai.xm.imui.d.a().e() == data.chatId) {
                    IntercomMessageBean.UserInfo userInfo = data.userInfo;
                    // With no userInfo, the event is published and no cache is touched.
                    if (userInfo == null) {
                        com.meituan.msi.MsiEventBridge.publish("group_member_forbid_status_change_event", "banma", ImGroupMsiNotifier.toJsonObject(data));
                        return;
                    }
                    // Caches are cleared only when userInfo.dxId equals
                    // com.sankuai.xm.login.a.a().e(). For example, with chatId 100 matching and
                    // equal ids, the support-info entry for "100" and the chat-info entry for
                    // chatId 100 are removed, then the event is published.
                    if (userInfo.dxId != com.sankuai.xm.login.a.a().e()) {
                        com.meituan.msi.MsiEventBridge.publish("group_member_forbid_status_change_event", "banma", ImGroupMsiNotifier.toJsonObject(data));
                        return;
                    }
                    // The support-info cache takes the chat id as a decimal string, while the
                    // chat-info cache takes a ChatInfo that carries only chatId.
                    String chatIds = String.valueOf(data.chatId);
                    ImBzPresenter.getInstance().removeSupportInfoCache(chatIds);
                    ImChatInfoResponse.ChatInfo chatInfo = new ImChatInfoResponse.ChatInfo();
                    chatInfo.chatId = data.chatId;
                    ImBzPresenter.getInstance().removeChatInfoCache(chatInfo);

                    com.meituan.msi.MsiEventBridge.publish("group_member_forbid_status_change_event", "banma", ImGroupMsiNotifier.toJsonObject(data));
                    return;
                }
                ImGroupMsiNotifier.notifyGroupMemberMuteStatusChanged(data);
                return;
            case 4:
                // Type 4 clears both caches before choosing a notification path, unlike type 3
                // where clearing depends on the ids.
                String chatIds2 = String.valueOf(data.chatId);
                ImBzPresenter.getInstance().removeSupportInfoCache(chatIds2);
                ImChatInfoResponse.ChatInfo chatInfo2 = new ImChatInfoResponse.ChatInfo();
                chatInfo2.chatId = data.chatId;
                ImBzPresenter.getInstance().removeChatInfoCache(chatInfo2);
                if (com.sankuai.xm.imui.d.a().e() == data.chatId) {
                    com.meituan.msi.MsiEventBridge.publish("group_forbid_status_change_event", "banma", ImGroupMsiNotifier.toJsonObject(data));
                    return;
                } else {
                    ImGroupMsiNotifier.notifyGroupMuteStatusChanged(data);
                    return;
                }
            case 5:
                // Types 5 and 6 clear only the chat-info cache, leave support info alone, and
                // notify without comparing chatId.
                ImChatInfoResponse.ChatInfo chatInfo3 = new ImChatInfoResponse.ChatInfo();
                chatInfo3.chatId = data.chatId;
                ImBzPresenter.getInstance().removeChatInfoCache(chatInfo3);

                ImGroupMsiNotifier.notifyGroupRoleChanged(data);
                return;
            case 6:
                ImChatInfoResponse.ChatInfo chatInfo4 = new ImChatInfoResponse.ChatInfo();
                chatInfo4.chatId = data.chatId;
                ImBzPresenter.getInstance().removeChatInfoCache(chatInfo4);

                ImGroupMsiNotifier.notifyRemoveGroupMembers(data);
                return;
            default:
                NativeLogger.i("DXDataMessageListenerImpl", "unknown message type");
                return;
        }
    }
}
