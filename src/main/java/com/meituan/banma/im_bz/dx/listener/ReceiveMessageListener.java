/*
 * Receives batches of IM messages, drops them when IM is off, and otherwise posts a
 * ReceiveMessageTask through MainThreadBus, which re-enters through accessDispatchReceived,
 * dispatchReceived and handleMessages. handleMessages filters each message by chat, status, type
 * and extension. By category and channel, it then either records the message as a chat session
 * through handleChatSession, or builds a waybill id, clears and re-requests that waybill's info,
 * and checks the support-info cache. Reminders start only while remindEnabled is true and the
 * batch flag is false. The foreground and background callbacks toggle remindEnabled. Each reminder
 * carries a summary text chosen by message type.
 */
package com.meituan.banma.im_bz.dx.listener;

import android.text.TextUtils;

import com.meituan.banma.base.common.MainThreadBus;
import com.meituan.banma.base.common.log.Logger;
import com.meituan.banma.csi.base.CsiProcessLifecycleModel;
import com.meituan.banma.im_bz.business.IMRemindService;
import com.meituan.banma.im_bz.business.ImBzPresenter;
import com.meituan.banma.im_bz.common.IMMsgExtension;
import com.meituan.banma.im_bz.common.ImBzRemindParam;
import com.meituan.banma.im_bz.request.userinfo.ImUserInfo;
import com.meituan.banma.im_bz.request.waybill.ImWaybillInfoRequestParam;
import com.meituan.banma.im_bz.service.msi.openimsession.OpenIMSessionRequest;
import com.meituan.banma.im_bz.utils.ImBzUtils;
import com.meituan.banma.im_bz.utils.ImGroupMsiNotifier;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.message.bean.EmotionMessage;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.im.message.bean.TextMessage;

import java.util.Iterator;
import java.util.List;

/**
 * One instance serves as both the lifecycle listener and the IM receive listener, so the
 * remindEnabled value set by one is read by the other.
 */
public class ReceiveMessageListener implements CsiProcessLifecycleModel.ForegroundListener, IMClient.i {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * True after construction and after onForeground, false after onBackground; every startRemind
     * and startSiteChatRemind call below is gated on it.
     */
    public boolean remindEnabled;

    @Override // com.sankuai.xm.im.IMClient.i
    public void a(List<IMMessage> list, boolean z) {
        Object[] objArr = {list, Byte.valueOf(z ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy reports support for this method, the call goes to accessDispatch and the
        // body is skipped; every method here opens with the same guard under its own id.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 449540)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 449540);
            return;
        }
        // The boolean is the flag the log labels offline; it is carried unchanged down to every
        // reminder check.
        Logger.log("DXReceiveMessageListenerImpl", "onReceived, offline: " + z);
        // With IM off the batch is only logged; nothing is posted, saved or requested.
        if (!ImBzPresenter.getInstance().isImOn()) {
            Logger.log("DXReceiveMessageListenerImpl", "onReceived, im off, do nothing.");
        } else {
            // The batch is handled later, not inside this callback: the task holds this listener,
            // the list and the flag.
            MainThreadBus.post(new ReceiveMessageTask(this, list, z));
        }
    }

    private void dispatchReceived(List list, boolean z) {
        Object[] objArr = {list, Byte.valueOf(z ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1439737)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1439737);
        } else {
            handleMessages(list, z);
        }
    }

    private void handleMessages(List<IMMessage> list, boolean z) {
        Object[] objArr = {list, Byte.valueOf(z ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14058613)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14058613);
            return;
        }
        // A null or empty list returns without logging any message.
        if (list != null) {
            if (!list.isEmpty()) {
                for (IMMessage iMMessage : list) {
                    Logger.log("DXReceiveMessageListenerImpl", "onReceived, imMessage: " + iMMessage);
                    // A message for the chat that is currently open is skipped, and the rest of the
                    // batch is still processed.
                    if (iMMessage.getChatId() == com.sankuai.xm.imui.d.a().e()) {
                        continue;
                    } else if (iMMessage.getMsgStatus() != 7 || iMMessage.getMsgType() == 12 || TextUtils.isEmpty(iMMessage.getExtension())) {
                        Logger.log("DXReceiveMessageListenerImpl", "onReceived, imMessage: " + iMMessage);
                    } else {
                        IMMsgExtension formatMsgExtension = IMMsgExtension.formatMsgExtension(iMMessage.getExtension());
                        // An extension that does not parse skips only this message.
                        if (formatMsgExtension == null) {
                            continue;
                        }
                        // In category 1, group-two channels are handled as chat sessions; any
                        // other channel needs a chatfid or a package_id to build a waybill id.
                        if (iMMessage.getCategory() == 1) {
                            if (ImBzUtils.isInGroupTwo(iMMessage.getChannel())) {
                                handleChatSession(iMMessage, z);
                            } else if (!TextUtils.isEmpty(formatMsgExtension.getChatfid()) || !TextUtils.isEmpty(formatMsgExtension.package_id)) {
                                // Here the chatfid fills the second slot of the id and getPoiID
                                // the poi slot; the category-2 branch uses order_id and getPoi_id
                                // in those slots instead.
                                ImWaybillInfoRequestParam.ImWaybillInfoRequestParamId imWaybillInfoRequestParamId = new ImWaybillInfoRequestParam.ImWaybillInfoRequestParamId(formatMsgExtension.package_id, formatMsgExtension.getChatfid(), formatMsgExtension.getPlatformId(), formatMsgExtension.getPoiID(), formatMsgExtension.getPoiIdEncrypted(), formatMsgExtension.getBmCityId());
                                // The reminder, the unread count and the info request depend on check(). The
                                // package_id cache check below runs even when check() fails.
                                if (imWaybillInfoRequestParamId.check()) {
                                    // A reminder is skipped when the flag is true or the app is in
                                    // the background, but removeWaybillId and requestWaybillInfo
                                    // still run, in that order.
                                    if (this.remindEnabled && !z) {
                                        IMRemindService.startRemind(buildWaybillRemindParam(imWaybillInfoRequestParamId, iMMessage, formatMsgExtension));
                                    }
                                    ImBzPresenter.getInstance().cacheManager.removeWaybillId(imWaybillInfoRequestParamId);
                                    ImBzPresenter.getInstance().requestWaybillInfo(imWaybillInfoRequestParamId);
                                }
                                if (!TextUtils.isEmpty(formatMsgExtension.package_id)) {
                                    // This branch passes the message's fromAppId; the channel-1025
                                    // branch passes 0 in the same position.
                                    ImBzPresenter.getInstance().checkSupportInfoCache(formatMsgExtension.package_id, iMMessage.getChatId(), iMMessage.getFromAppId(), iMMessage.getChannel());
                                }
                            }
                        } else if (iMMessage.getCategory() == 2) {
                            // In category 2, group-three channels go to handleChatSession unless
                            // the chat is silenced and the current user is not mentioned.
                            if (ImBzUtils.isInGroupThree(iMMessage.getChannel())) {
                                // True only for a TextMessage whose raw extension contains "at"
                                // and whose parsed at-list contains the current login id as a
                                // decimal string.
                                boolean z2 = (iMMessage instanceof TextMessage) && iMMessage.getExtension().contains("at") && formatMsgExtension.getAt() != null && formatMsgExtension.getAt().contains(String.valueOf(com.sankuai.xm.login.a.a().e()));
                                boolean z3 = false;
                                // z3 becomes true when an entry in the user's silenced chat list
                                // matches both chatId and channel; null user info, a null silence
                                // info or an empty list leaves it false.
                                ImUserInfo fetchUserInfo = ImBzPresenter.getInstance().fetchUserInfo();
                                if (fetchUserInfo != null) {
                                    if (!(fetchUserInfo.silenceChatInfo == null || fetchUserInfo.silenceChatInfo.chatList == null || fetchUserInfo.silenceChatInfo.chatList.size() <= 0)) {
                                        Iterator<ImUserInfo.Chat> it = fetchUserInfo.silenceChatInfo.chatList.iterator();
                                        while (true) {
                                            if (it.hasNext()) {
                                                ImUserInfo.Chat next = it.next();
                                                if (next.chatId == iMMessage.getChatId() && next.channel == iMMessage.getChannel()) {
                                                    z3 = true;
                                                    break;
                                                }
                                            } else {
                                                break;
                                            }
                                        }
                                    }
                                }
                                // Example: a silenced chat (z3 true) without a mention (z2 false)
                                // is skipped; the same chat with a mention, or any chat not in the
                                // list, is handled.
                                if (z2 || !z3) {
                                    handleChatSession(iMMessage, z);
                                }
                            } else if (iMMessage.getChannel() == 1025 && (!TextUtils.isEmpty(formatMsgExtension.getOrder_id()) || !TextUtils.isEmpty(formatMsgExtension.package_id))) {
                                ImWaybillInfoRequestParam.ImWaybillInfoRequestParamId imWaybillInfoRequestParamId2 = new ImWaybillInfoRequestParam.ImWaybillInfoRequestParamId(formatMsgExtension.package_id, formatMsgExtension.getOrder_id(), formatMsgExtension.getPlatformId(), formatMsgExtension.getPoi_id(), formatMsgExtension.getPoiIdEncrypted(), formatMsgExtension.getBmCityId());
                                if (imWaybillInfoRequestParamId2.check()) {
                                    if (this.remindEnabled && !z) {
                                        IMRemindService.startRemind(buildWaybillRemindParam(imWaybillInfoRequestParamId2, iMMessage, formatMsgExtension));
                                    }
                                    ImBzPresenter.getInstance().cacheManager.removeWaybillId(imWaybillInfoRequestParamId2);
                                    ImBzPresenter.getInstance().requestWaybillInfo(imWaybillInfoRequestParamId2);
                                }
                                if (!TextUtils.isEmpty(formatMsgExtension.package_id)) {
                                    ImBzPresenter.getInstance().checkSupportInfoCache(formatMsgExtension.package_id, iMMessage.getChatId(), (short) 0, iMMessage.getChannel());
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private void handleChatSession(IMMessage iMMessage, boolean z) {
        Object[] objArr = {iMMessage, Byte.valueOf(z ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1162544)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1162544);
            return;
        }
        // chatIdToString gets 1 for group-two channels and 2 otherwise, with 0L last; the message
        // is saved before the key is checked, so an empty key skips only the cache check.
        String chatIdToString = ImGroupMsiNotifier.chatIdToString(iMMessage.getChatId(), iMMessage.getChannel(), ImBzUtils.isInGroupTwo(iMMessage.getChannel()) ? 1 : 2, 0L);
        ImBzPresenter.getInstance().saveMessage(iMMessage);
        if (!TextUtils.isEmpty(chatIdToString)) {
            ImBzPresenter.getInstance().checkSupportInfoCache(chatIdToString, iMMessage.getChatId(), iMMessage.getFromAppId(), iMMessage.getChannel());
        }
        // Site-chat reminders use the same gate as waybill reminders: remindEnabled is true and
        // the batch flag is false.
        if (this.remindEnabled && !z) {
            IMRemindService.startSiteChatRemind(buildRemindParam(iMMessage));
        }
    }

    private ImBzRemindParam buildWaybillRemindParam(ImWaybillInfoRequestParam.ImWaybillInfoRequestParamId imWaybillInfoRequestParamId, IMMessage iMMessage, IMMsgExtension iMMsgExtension) {
        Object[] objArr = {imWaybillInfoRequestParamId, iMMessage, iMMsgExtension};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4227020)) {
            return (ImBzRemindParam) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4227020);
        }
        ImBzRemindParam imBzRemindParam = new ImBzRemindParam();
        imBzRemindParam.waybillInfoRequestParamId = imWaybillInfoRequestParamId;
        // isCBDFromM is set only when both channel 1025 and im_role 3 hold; otherwise it keeps
        // ImBzRemindParam's default.
        if (iMMessage.getChannel() == 1025 && iMMsgExtension.getIm_role() == 3) {
            imBzRemindParam.isCBDFromM = true;
        }
        imBzRemindParam.msgContent = getMessageSummary(iMMessage);
        return imBzRemindParam;
    }

    private ImBzRemindParam buildRemindParam(IMMessage iMMessage) {
        Object[] objArr = {iMMessage};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13454376)) {
            return (ImBzRemindParam) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13454376);
        }
        ImBzRemindParam imBzRemindParam = new ImBzRemindParam();
        // The title is the sender name for group-two channels and the group name for group-three
        // channels; for any other channel it stays unset.
        if (ImBzUtils.isInGroupTwo(iMMessage.getChannel())) {
            imBzRemindParam.title = iMMessage.getFromName();
        } else if (ImBzUtils.isInGroupThree(iMMessage.getChannel())) {
            imBzRemindParam.title = iMMessage.getGroupName();
        }
        // chatType is fixed at 2 here, and chatInfo copies the chat id, channel, peer app id,
        // category and peer uid straight from the message.
        imBzRemindParam.chatType = 2;
        imBzRemindParam.msgContent = getMessageSummary(iMMessage);
        imBzRemindParam.chatInfo = new OpenIMSessionRequest.ChatInfo();
        imBzRemindParam.chatInfo.chatId = iMMessage.getChatId();
        imBzRemindParam.chatInfo.channel = iMMessage.getChannel();
        imBzRemindParam.chatInfo.peerAppId = iMMessage.getPeerAppId();
        imBzRemindParam.chatInfo.chatCategory = iMMessage.getCategory();
        imBzRemindParam.chatInfo.peerUid = iMMessage.getPeerUid();
        return imBzRemindParam;
    }

    public ReceiveMessageListener() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10397518)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10397518);
            return;
        }
        // Reminders start enabled, before any foreground or background callback has arrived.
        this.remindEnabled = true;
    }

    @Override // com.meituan.banma.csi.base.CsiProcessLifecycleModel.ForegroundListener
    public void onForeground() {
        this.remindEnabled = true;
    }

    @Override // com.meituan.banma.csi.base.CsiProcessLifecycleModel.ForegroundListener
    public void onBackground() {
        this.remindEnabled = false;
    }

    private String getMessageSummary(IMMessage iMMessage) {
        Object[] objArr = {iMMessage};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8881489)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8881489);
        }
        // Type 1 returns the message text and relies on the message being a TextMessage; types 2,
        // 4 and 9, and any type other than 19, return fixed strings.
        int msgType = iMMessage.getMsgType();
        if (msgType == 1) {
            return ((TextMessage) iMMessage).getText();
        }
        // str serves first as the ":[" prefix and is then reused for the emotion label.
        String str = ":[";
        if (msgType != 2) {
            if (msgType == 4) {
                return "发来一张图片";
            }
            if (msgType != 9) {
                if (msgType != 19) {
                    return "发来一条消息";
                }
                // Type 19 yields ":[" + name + "]", with a fixed label when the name is empty; for
                // example, the name "smile" gives ":[smile]".
                EmotionMessage emotionMessage = (EmotionMessage) iMMessage;
                StringBuilder sb = new StringBuilder();
                sb.append(str);
                if (emotionMessage != null && !TextUtils.isEmpty(emotionMessage.getName())) {
                    str = emotionMessage.getName();
                } else {
                    str = "动画表情";
                }
                sb.append(str);
                sb.append("]");
                return sb.toString();
            }
            return "发来一个位置";
        }
        return "发来一段语音";
    }

    // Entry point used by ReceiveMessageTask to run the private dispatch.
    public static void accessDispatchReceived(ReceiveMessageListener listener, List list, boolean z) {
        listener.dispatchReceived(list, z);
    }
}
