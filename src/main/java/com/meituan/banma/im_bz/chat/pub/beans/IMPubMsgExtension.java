/*
 * Models the extension payload attached to a pub chat message (message type, message ids, withdraw
 * reason, peer user details, and channel and order data) and parses it from a JSON string.
 * formatMsgExtension is the way one is built here: empty input gives null, and a failed parse is
 * logged and also gives null.
 */
package com.meituan.banma.im_bz.chat.pub.beans;

import android.text.TextUtils;

import com.meituan.banma.base.common.model.BaseBean;
import com.meituan.banma.base.common.utils.JsonUtils;
import com.meituan.banma.nativecore.NativeLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class IMPubMsgExtension extends BaseBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Nested bean parsed into the withdrawReason field, pairing a numeric reason code with a text
     * reason.
     */
    public static class MessageWithdrawReason extends BaseBean{
        public static ChangeQuickRedirect changeQuickRedirect;
        public int withdrawReasonCode;
        public String withdrawReason;
    }

    public int messageType;

    // 消息id
    public String openMsgId;

    public String poiSeq;

    // 撤回原因
    public MessageWithdrawReason withdrawReason;

    // 对方用户id
    public String openUserId;

    // 对方用户昵称
    public String peerUserNameDM;

    // 对方用户性别
    public int peerUserGender;

    // 对方用户手机尾号
    public String peerUserPhoneLastNumber;

    // 聚合渠道id
    public long channelId;

    // 聚合渠道名称
    public String channelName;

    // 聚合渠道商家id
    public String channelShopId;

    //聚合渠道商家名字
    public String channelShopName;

    // 聚合渠道订单id
    public String channelOrderId;

    // 订单id
    public String orderId;

    public static IMPubMsgExtension formatMsgExtension(String extension) {
        Object[] args = {extension};
        ChangeQuickRedirect redirect = IMPubMsgExtension.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 2906961)) {
            return (IMPubMsgExtension) PatchProxy.accessDispatch(args, null, redirect, 2906961);
        }
        if (TextUtils.isEmpty(extension)) {
            return null;
        }
        IMPubMsgExtension msgExtension = null;
        try {
            msgExtension = JsonUtils.fromJson(extension, IMPubMsgExtension.class);
        } catch (Exception e) {
            // Any exception from parsing is caught here, not just serialization errors, so callers
            // must handle null for malformed input as well as for empty input.
            NativeLogger.logError(TAG, "parse im pub extension error, msg:" + e.getMessage());
        }
        return msgExtension;
    }
}
