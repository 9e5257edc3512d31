/*
 * Holds the inputs of the support info request. FetchSupportInfoRequest sends every field to
 * fetchSupportImInfo and uses getSupportInfoCacheKey to file the response in its cache. The no-arg
 * constructor fills only currentUserUid, so the caller assigns the other fields afterwards.
 */
package com.meituan.banma.im_bz.request.support;

import com.meituan.banma.im_bz.request.base.ImApiParam;
import com.meituan.banma.im_bz.utils.ImBzUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.login.AccountManager;

/**
 * 获取帮助消息通道接口入参
 */
public class ImSupportInfoRequestParam extends ImApiParam {
    public static ChangeQuickRedirect changeQuickRedirect;

    public int    type;
    public String logisticsOrderId;
    public int    platformId;
    //附加信息
    public String extension;
    public long   currentUserUid;
    public int    channel;
    public long   chatId;
    public int    peerAppId;
    public int    chatType;
    public long   peerUid;

    public ImSupportInfoRequestParam()
    {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9151550)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9151550);
            return;
        }
        // Read from AccountManager once, so this object keeps that uid even if the account changes
        // later.
        this.currentUserUid = AccountManager.getInstance().getUid();
    }

    public String getSupportInfoCacheKey() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14191957)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14191957);
        }
        // Chooses the key by channel: when ImBzUtils.isInGroupFour(channel) is true the key is
        // chatId as text (chatId 42 gives "42"), otherwise it is logisticsOrderId, which stays
        // null if the caller never set it.
        return ImBzUtils.isInGroupFour(this.channel) ? String.valueOf(this.chatId) : this.logisticsOrderId;
    }
}
