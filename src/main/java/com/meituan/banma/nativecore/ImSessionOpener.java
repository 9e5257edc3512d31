/*
 * Routes an IM open request to ChatManager, choosing between the order-bound pub chat and the site
 * chat. The activity and the from value are passed through unchanged as the chat's context and
 * source.
 */
package com.meituan.banma.nativecore;

import android.app.Activity;
import android.text.TextUtils;

import com.meituan.banma.im_bz.chat.pub.beans.StartPubChatParam;
import com.meituan.banma.im_bz.chat.site.beans.StartSiteChatParam;
import com.meituan.banma.im_bz.core.ChatManager;
import com.meituan.banma.im_bz.service.msi.openimsession.OpenIMSessionRequest;

/**
 * Opens the IM session a notification names: the order's chat when an order id is given, the
 * site chat of chatInfo otherwise.
 */
public class ImSessionOpener {
    public static void open(Activity activity, OpenIMSessionRequest.ChatInfo chatInfo, String orderId, int from) {
        NativeLogger.log("ImSessionOpener", "open, chatInfo=" + chatInfo + ", orderId=" + orderId + ", from=" + from);
        // A non-empty order id wins even when chatInfo is also set, and the pub chat then gets
        // both. With neither an order id nor chatInfo, nothing opens and only the log line above
        // remains.
        if (!TextUtils.isEmpty(orderId)) {
            StartPubChatParam param = new StartPubChatParam();
            param.setContext(activity);
            param.setFrom(from);
            param.chatInfo = chatInfo;
            param.orderId = orderId;
            ChatManager.getInstance().startPubChat(param);
        } else if (chatInfo != null) {
            StartSiteChatParam param = new StartSiteChatParam();
            param.setContext(activity);
            param.setFrom(from);
            param.chatInfo = chatInfo;
            ChatManager.getInstance().startSiteChat(param);
        }
    }
}
