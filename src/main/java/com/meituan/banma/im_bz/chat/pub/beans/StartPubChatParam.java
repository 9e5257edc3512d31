/*
 * Start parameters for a pub chat: an order id, a raw extension string and optional chat info on
 * top of BaseStartChatParam, exposed through plain getters. Unless a patch dispatch replaces it,
 * the constructor fixes the chat type to 3 for every instance.
 */
package com.meituan.banma.im_bz.chat.pub.beans;

import com.meituan.banma.im_bz.core.base.BaseStartChatParam;
import com.meituan.banma.im_bz.core.base.PermissionStartupContracts;
import com.meituan.banma.im_bz.service.msi.openimsession.OpenIMSessionRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class StartPubChatParam extends BaseStartChatParam implements PermissionStartupContracts.ChatParamsSetter {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String orderId;
    public String extension;
    public OpenIMSessionRequest.ChatInfo chatInfo;

    public StartPubChatParam() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = StartPubChatParam.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 6396555)) {
            PatchProxy.accessDispatch(args, this, redirect, 6396555);
        } else {
            setChatType(3);
        }
    }

    /**
     * Lets callers check for chat info before reading it, because getChatInfo returns null when
     * none was set.
     */
    public boolean isChatInfoExists() {
        return chatInfo != null;
    }

    public OpenIMSessionRequest.ChatInfo getChatInfo() {
        return chatInfo;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getExtension(){
        return extension;
    }
}
