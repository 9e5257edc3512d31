/*
 * Fetches, for one chat, a map from shortcut @-mention type to member ids and caches it in memory,
 * keyed by chat id. fetchDXUserIds and preloadShortcuts both go through requestAllRemindMembers,
 * which builds the request and feeds the server's map to the subscriber the caller supplies.
 * fetchDXUserIds stores the map and then posts either DXUserIds, holding the ids for the requested
 * type, or GetDXUserIdsError. preloadShortcuts only stores the map and shows a toast on failure.
 * getCachedShortcuts returns whatever either path last stored.
 */
package com.meituan.banma.im_bz.chat.base;

import android.support.annotation.Nullable;

import com.meituan.banma.base.common.bus.BusProvider;
import com.meituan.banma.base.common.model.BaseBean;
import com.meituan.banma.base.common.model.BaseModel;
import com.meituan.banma.base.common.log.Logger;
import com.meituan.banma.base.common.utils.ToastUtils;
import com.meituan.banma.base.net.engine.BanmaNetError;
import com.meituan.banma.base.net.engine.ResponseSubscriber;
import com.meituan.banma.im_bz.business.ImBzPresenter;
import com.meituan.banma.im_bz.request.ImApiClient;
import com.meituan.banma.im_bz.chat.order.model.OrderChatApi;
import com.meituan.banma.im_bz.request.startup.ImStartupConfig;
import com.meituan.banma.im_bz.utils.ImBzUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShortcutAtModel extends BaseModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    // chat id -> (shortcut type -> member ids)
    public Map<Long, Map<String, List<Long>>> shortcutAtCache;

    private ShortcutAtModel() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10054069)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10054069);
        } else {
            this.shortcutAtCache = new HashMap<>();
        }
    }

    /**
     * Same holder-based single instance as QuickPhraseModel; a PatchProxy redirect, when reported,
     * replaces the lookup.
     */
    public static ShortcutAtModel getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 1807165) ? (ShortcutAtModel) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 1807165) : InstanceHolder.getInstance();
    }

    /**
     * Returns the whole type-to-ids map last stored for the chat, or null if no fetch has stored
     * one yet. Only non-null, non-empty maps are ever put, so a non-null result has at least one
     * entry.
     */
    @Nullable
    public Map<String, List<Long>> getCachedShortcuts(long chatId) {
        Object[] objArr = {new Long(chatId)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1904112)) {
            return (Map) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1904112);
        }
        if (this.shortcutAtCache.containsKey(chatId)) {
            return this.shortcutAtCache.get(chatId);
        }
        return null;
    }

    /**
     * Success event for fetchDXUserIds: a non-empty id list for one shortcut type, tagged with the
     * chat id and shortcut it was fetched for.
     */
    public static class DXUserIds extends BaseBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        public long chatId;
        public ImStartupConfig.ShortcutAt shortcutAt;
        public List<Long> userIds;

        public DXUserIds(List<Long> list, long chatId, ImStartupConfig.ShortcutAt shortcutAt) {
            if (PatchProxy.isSupport(new Object[]{list, new Long(chatId), shortcutAt}, this, changeQuickRedirect, 6382628)) {
                PatchProxy.accessDispatch(new Object[]{list, new Long(chatId), shortcutAt}, this, changeQuickRedirect, 6382628);
                return;
            }
            this.userIds = list;
            this.chatId = chatId;
            this.shortcutAt = shortcutAt;
        }
    }

    /**
     * Failure event for fetchDXUserIds; it is built from the original error and adds the chat id
     * of the request.
     */
    public static class GetDXUserIdsError extends BanmaNetError {
        public static ChangeQuickRedirect changeQuickRedirect;
        public long chatId;

        public GetDXUserIdsError(BanmaNetError banmaNetError, long chatId) {
            super(banmaNetError);
            Object[] objArr = {banmaNetError, new Long(chatId)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13859770)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13859770);
            } else {
                this.chatId = chatId;
            }
        }
    }

    /**
     * Always goes to the network; the cache is written here but never read.
     */
    public void fetchDXUserIds(ImStartupConfig.ShortcutAt shortcutAt, int channel, long chatId) {
        Object[] objArr = {shortcutAt, new Integer(channel), new Long(chatId)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1833930)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1833930);
            return;
        }
        requestAllRemindMembers(channel, chatId, new ResponseSubscriber<Map<String, List<Long>>>() {
            @Override
            public void onSuccess(int code, String message, Map<String, List<Long>> map) {
                // A null or empty map is logged and passed to this subscriber's own onFailure, so
                // it ends in a toast and a GetDXUserIdsError, the same as a network error.
                if (map == null || map.isEmpty()) {
                    Logger.e("ShortcutAtModel", "\u8fd4\u56de\u7684\u5217\u8868\u4e3a\u7a7a");
                    onFailure(BanmaNetError.getResponseDataIsNullNetError());
                    return;
                }
                // The map is cached before the requested type is checked, so it stays cached even
                // when that type turns out to have no members.
                shortcutAtCache.put(chatId, map);
                // The map's keys are strings, so the int type is converted first; for example
                // shortcutAtType 2 looks up the key "2".
                List<Long> list = map.get(String.valueOf(shortcutAt.shortcutAtType));
                // A missing or empty list for the requested type fails the same way as an empty
                // response, even though the map was cached.
                if (list == null || list.isEmpty()) {
                    onFailure(BanmaNetError.getResponseDataIsNullNetError());
                } else {
                    BusProvider.getInstance().post(new DXUserIds(list, chatId, shortcutAt));
                }
            }

            @Override
            public void onFailure(BanmaNetError banmaNetError) {
                // Every failure path, including the empty-data ones above, shows the error message
                // as a toast before the event is posted.
                ToastUtils.show(banmaNetError.msg, true);
                BusProvider.getInstance().post(new GetDXUserIdsError(banmaNetError, chatId));
            }
        });
    }

    // Fills the cache only; no event is posted.
    public void preloadShortcuts(int channel, long chatId) {
        Object[] objArr = {new Integer(channel), new Long(chatId)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5714523)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5714523);
        } else {
            requestAllRemindMembers(channel, chatId, new ResponseSubscriber<Map<String, List<Long>>>() {
                @Override
                public void onSuccess(int code, String message, Map<String, List<Long>> map) {
                    // On an empty response, onFailure below only shows a toast, and any map cached
                    // earlier for this chat is kept.
                    if (map == null || map.isEmpty()) {
                        Logger.e("ShortcutAtModel", "\u8fd4\u56de\u7684\u5217\u8868\u4e3a\u7a7a");
                        onFailure(BanmaNetError.getResponseDataIsNullNetError());
                        return;
                    }
                    shortcutAtCache.put(chatId, map);
                }

                @Override
                public void onFailure(BanmaNetError banmaNetError) {
                    ToastUtils.show(banmaNetError.msg, true);
                }
            });
        }
    }

    /**
     * Shared by both fetch methods: sends the request for the chat and subscribes the caller's
     * subscriber, which then gets either the map or a failure.
     */
    private void requestAllRemindMembers(int channel, long chatId, ResponseSubscriber<Map<String, List<Long>>> subscriber) {
        Object[] objArr = {new Integer(channel), new Long(chatId), subscriber};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16587176)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16587176);
            return;
        }
        // The full URL is the string from getSecret with the endpoint path appended.
        String url = ImBzPresenter.getInstance().getSecret() + "im/getAllRemindMemberXmIdByGroupId";
        // Without a valid user id the request is skipped and the subscriber's onFailure is called.
        if (ImBzPresenter.getInstance().getSessionId() == 0) {
            Logger.e("ShortcutAtModel", "mtUserId \u89e3\u6790\u5931\u8d25");
            // Runs the caller's failure handling directly inside this call, before any request is
            // made.
            subscriber.onFailure(BanmaNetError.getResponseDataIsNullNetError());
            return;
        }
        Map<String, String> extraParams = ImBzPresenter.getInstance().getExtraParams();
        // groupId, channel, chatType and imAppId are added to the map from getExtraObjects, and
        // that map is sent with getExtraParams.
        Map<String, Object> extraObjects = ImBzPresenter.getInstance().getExtraObjects();
        extraObjects.put("groupId", chatId);
        extraObjects.put("channel", channel);
        // chatType is 1 for channels that ImBzUtils.isInGroupOne accepts and 2 for every other
        // channel.
        extraObjects.put("chatType", !ImBzUtils.isInGroupOne(channel) ? 2 : 1);
        extraObjects.put("imAppId", ImBzPresenter.getInstance().getPlatformCode());
        ImApiClient.getInstance().create(OrderChatApi.class).getAllRemindMemberXmIdByGroupId(url, extraObjects, extraParams).subscribe(subscriber);
    }

    public static class InstanceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static ShortcutAtModel INSTANCE = new ShortcutAtModel();

        public static ShortcutAtModel getInstance() {
            return INSTANCE;
        }
    }
}
