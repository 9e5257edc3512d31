/*
 * A container API that validates the request and dispatches by chatType. Type 2 builds a site chat
 * param and type 3 builds an order chat param with the order id and extension. Both get the shared
 * settings from fill() before ChatManager starts the chat. A null request or any other type fails
 * with 400 and starts nothing.
 */
package com.meituan.banma.im_bz.service.msi.openimsession;

import com.meituan.banma.im_bz.chat.pub.beans.StartPubChatParam;
import com.meituan.banma.im_bz.chat.site.beans.StartSiteChatParam;
import com.meituan.banma.im_bz.core.ChatManager;
import com.meituan.banma.nativecore.NativeLogger;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiCustomApi;
import com.meituan.msi.bean.MsiCustomContext;

/**
 * The openImSession API of the mini-program container: opens a site chat (chatType 2) or an order
 * chat (chatType 3) through ChatManager.
 */
public class OpenIMSession implements IMsiCustomApi {
    @MsiApiMethod(name = "openImSession", request = OpenIMSessionRequest.class, scope = "banma")
    public void openImSession(OpenIMSessionRequest request, MsiCustomContext context) {
        NativeLogger.info("OpenIMSession", "openImSession, chatType: " + (request == null ? "null" : request.chatType));
        // Chat info is required only for site chats. An order chat passes a null chatInfo through
        // unchanged.
        if (request == null || (request.chatType == 2 && request.chatInfo == null)) {
            context.onError(400, "chatInfo is null");
            return;
        }
        if (request.chatType == 2) {
            StartSiteChatParam param = new StartSiteChatParam();
            param.chatInfo = request.chatInfo;
            fill(param, request);
            ChatManager.getInstance().startSiteChat(param);
        } else if (request.chatType == 3) {
            StartPubChatParam param = new StartPubChatParam();
            param.chatInfo = request.chatInfo;
            param.orderId = request.orderId;
            param.extension = request.extension;
            fill(param, request);
            ChatManager.getInstance().startPubChat(param);
        } else {
            // The error is sent before returning, so onSuccess below is never reached for an
            // unknown type.
            context.onError(400, "unknown chatType: " + request.chatType);
            return;
        }
        // Success is reported once the start call returns, with null as the answer; the start's
        // outcome is not checked here.
        context.onSuccess(null);
    }

    /**
     * Copies the settings that both chat kinds share: the source, the dialog-mode flag and the
     * auto-fill message, text and images.
     */
    private static void fill(com.meituan.banma.im_bz.core.base.BaseStartChatParam param, OpenIMSessionRequest request) {
        param.setFrom(request.from);
        param.isImDialogMode = request.isImDialogMode;
        param.setChatAutoParams(request.fillingMessage, request.autoSendText, request.autoSendImages);
    }
}
