/*
 * Holds one instance of each of five caches used by the message center and routes reads, writes
 * and clears through them. Callers reach waybill data, support info, chat info responses,
 * per-waybill unread counts and standard chat info from one object. The constructor creates all
 * five caches. The other methods each forward to one cache, adding nothing beyond the null checks
 * in the clear methods. Every method first asks PatchProxy whether a patch handles the call; if
 * one does, the patch result is returned instead of running the body.
 */
package com.meituan.banma.im_bz.business;

import com.meituan.banma.im_bz.chat.order.cache.OrderChatUnreadCache;
import com.meituan.banma.im_bz.chat.order.cache.SupportInfoCache;
import com.meituan.banma.im_bz.chat.order.cache.WaybillInfoCache;
import com.meituan.banma.im_bz.common.ImBzWaybillId;
import com.meituan.banma.im_bz.common.StandardChatInfo;
import com.meituan.banma.im_bz.request.chatinfo.ImChatInfoResponse;
import com.meituan.banma.im_bz.request.support.ImSupportInfo;
import com.meituan.banma.im_bz.request.waybill.ImWaybillInfo;
import com.meituan.banma.im_bz.request.waybill.ImWaybillInfoRequestParam;
import com.meituan.banma.im_bz.service.msi.openimsession.OpenIMSessionRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;
import java.util.Map;

/**
 * 消息中心缓存数据管理
 */
public final class ChatCacheManager {
    /**
     * Static hook that every method here passes to PatchProxy; the instance methods only read it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The caches are public and assigned only in the constructor; if the constructor's patch path
     * returns early they stay null, which is why each clear method tests for null.
     */
    public WaybillInfoCache orderCache;
    public SupportInfoCache supportCache;
    public ChatInfoCache chatInfoCache;
    public OrderChatUnreadCache waybillIdCache;
    public StandardChatInfoCache sessionCache;

    public ChatCacheManager() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When a patch takes over construction, the early return skips creating the caches below.
        if (PatchProxy.isSupport(args, this, redirect, 10802348)) {
            PatchProxy.accessDispatch(args, this, redirect, 10802348);
            return;
        }
        // Each manager creates its own empty caches, so separate managers start with separate
        // data.
        orderCache = new WaybillInfoCache();
        supportCache = new SupportInfoCache();
        chatInfoCache = new ChatInfoCache();
        waybillIdCache = new OrderChatUnreadCache();
        sessionCache = new StandardChatInfoCache();
    }

    public WaybillInfoCache getOrderCache() {
        return orderCache;
    }

    public SupportInfoCache getSupportCache() {
        return supportCache;
    }

    /**
     * The manager has no method that adds chat info; entries enter ChatInfoCache through its put,
     * reached via this getter, and getChatInfo and removeChatInfo then find them by the same cache
     * key.
     */
    public ChatInfoCache getChatInfoCache() {
        return chatInfoCache;
    }

    public ImWaybillInfo.WaybillData getWaybillData(ImWaybillInfoRequestParam.ImWaybillInfoRequestParamId mtPoiOrderId) {
        Object[] args = {mtPoiOrderId};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 12588111)) {
            return (ImWaybillInfo.WaybillData) PatchProxy.accessDispatch(args, this, redirect, 12588111);
        }
        // Reads straight from the waybill cache; what a miss returns is decided by
        // WaybillInfoCache.
        return orderCache.getWaybillData(mtPoiOrderId);
    }

    public ImSupportInfo getSupportInfo(String imUserId) {
        Object[] args = {imUserId};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 1587816)) {
            return (ImSupportInfo) PatchProxy.accessDispatch(args, this, redirect, 1587816);
        }
        return supportCache.getSupportInfo(imUserId);
    }

    public void removeSupportInfo(String imUserId) {
        Object[] args = {imUserId};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 1946384)) {
            PatchProxy.accessDispatch(args, this, redirect, 1946384);
            return;
        }
        // Removal is keyed by the same IM user id that getSupportInfo reads with.
        supportCache.removeSupportInfo(imUserId);
    }

    public void cacheSupportInfo(String targetUserId, long expireDurationMillis, short sz_bucket, short wz_bucket) {
        // Primitive arguments are boxed into the args array because PatchProxy receives them as
        // Objects.
        Object[] args = {targetUserId, new Long(expireDurationMillis), new Short(sz_bucket), new Short(wz_bucket)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 9919960)) {
            PatchProxy.accessDispatch(args, this, redirect, 9919960);
            return;
        }
        // Passes the user id, the expiry duration in milliseconds and the two bucket values
        // unchanged to SupportInfoCache.checkCache, which decides whether and how the support info
        // is stored.
        supportCache.checkCache(targetUserId, expireDurationMillis, sz_bucket, wz_bucket);
    }

    public ImChatInfoResponse getChatInfo(ImChatInfoResponse.ChatInfo chatInfo) {
        Object[] args = {chatInfo};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 10653322)) {
            return (ImChatInfoResponse) PatchProxy.accessDispatch(args, this, redirect, 10653322);
        }
        // ChatInfoCache looks up by the chat info's cache key, so two ChatInfo objects with the
        // same key return the same response; a null chatInfo yields null.
        return chatInfoCache.get(chatInfo);
    }

    public void removeChatInfo(ImChatInfoResponse.ChatInfo chatInfo) {
        Object[] args = {chatInfo};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 5140290)) {
            PatchProxy.accessDispatch(args, this, redirect, 5140290);
            return;
        }
        chatInfoCache.remove(chatInfo);
    }

    public void cacheWaybillId(ImBzWaybillId id) {
        Object[] args = {id};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 12178229)) {
            PatchProxy.accessDispatch(args, this, redirect, 12178229);
            return;
        }
        // Resets the unread count held for this waybill through
        // OrderChatUnreadCache.clearUnreadCount; no other cache is touched.
        waybillIdCache.clearUnreadCount(id);
    }

    public void removeWaybillId(ImBzWaybillId id) {
        Object[] args = {id};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 12090698)) {
            PatchProxy.accessDispatch(args, this, redirect, 12090698);
            return;
        }
        // Raises the unread count for this waybill through increaseUnreadCount rather than
        // deleting an entry.
        waybillIdCache.increaseUnreadCount(id);
    }

    public void cacheWaybillIds(final Map<ImBzWaybillId, Integer> waybillUnreadCounts) {
        Object[] args = {waybillUnreadCounts};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 1022952)) {
            PatchProxy.accessDispatch(args, this, redirect, 1022952);
            return;
        }
        // Hands the whole waybill-to-unread-count map to updateUnreadCounts in one call, so the
        // batch is applied together rather than id by id.
        waybillIdCache.updateUnreadCounts(waybillUnreadCounts);
    }

    public int getWaybillStatus(ImBzWaybillId id) {
        Object[] args = {id};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 3944215)) {
            // The patch result is cast to Integer and unboxed, so a patch must return a non-null
            // Integer here.
            return (Integer) PatchProxy.accessDispatch(args, this, redirect, 3944215);
        }
        // Returns the unread count that clearUnreadCount and increaseUnreadCount change.
        return waybillIdCache.getUnreadCount(id);
    }

    public void saveMessages(final List<com.sankuai.xm.ui.entity.b> msgBodies) {
        Object[] args = {msgBodies};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 9190120)) {
            PatchProxy.accessDispatch(args, this, redirect, 9190120);
            return;
        }
        // Pushes the message bodies into the standard chat info cache, the same cache
        // convertChatInfos reads from.
        sessionCache.pushChatInfos(msgBodies);
    }

    public List<StandardChatInfo> convertChatInfos(final List<OpenIMSessionRequest.ChatInfo> chatInfos) {
        Object[] args = {chatInfos};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 9405338)) {
            return (List) PatchProxy.accessDispatch(args, this, redirect, 9405338);
        }
        // Results come from lookups in the session cache, so they depend on what saveMessages
        // pushed earlier and on clearSessionCache not having run since.
        return sessionCache.findChatInfos(chatInfos);
    }

    public void clearAll() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 12505208)) {
            PatchProxy.accessDispatch(args, this, redirect, 12505208);
            return;
        }
        // Empties all five caches one after another, each through its own null-checked clear
        // method.
        clearOrderCache();
        clearSupportCache();
        clearWaybillIdCache();
        clearSessionCache();
        clearChatInfoCache();
    }

    public void clearOrderCache() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 8408728)) {
            PatchProxy.accessDispatch(args, this, redirect, 8408728);
            return;
        }
        if (orderCache != null) {
            orderCache.clear();
        }
    }

    public void clearSupportCache() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 2628930)) {
            PatchProxy.accessDispatch(args, this, redirect, 2628930);
            return;
        }
        if (supportCache != null) {
            supportCache.clear();
        }
    }

    public void clearWaybillIdCache() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 1575244)) {
            PatchProxy.accessDispatch(args, this, redirect, 1575244);
            return;
        }
        if (waybillIdCache != null) {
            waybillIdCache.clear();
        }
    }

    public void clearSessionCache() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 9727650)) {
            PatchProxy.accessDispatch(args, this, redirect, 9727650);
            return;
        }
        if (sessionCache != null) {
            // The session cache is emptied through clearChatInfos rather than a method named
            // clear.
            sessionCache.clearChatInfos();
        }
    }

    public void clearChatInfoCache() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 2637611)) {
            PatchProxy.accessDispatch(args, this, redirect, 2637611);
            return;
        }
        if (chatInfoCache != null) {
            chatInfoCache.clear();
        }
    }
}
