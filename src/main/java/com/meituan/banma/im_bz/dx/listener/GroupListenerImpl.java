/*
 * Implements three group listener interfaces and turns their callbacks into MSI events, cache
 * removals and card reloads. The create and destroy callbacks publish im_createGroup and
 * im_dissolveGroup with the chat id. The card-change and member-change callbacks first remove
 * ImBzPresenter's chat-info entry for the group. When the group id equals
 * com.sankuai.xm.imui.d.a().e(), they then publish a single MSI event with no payload. For any
 * other group, the card-change callback loads two card entries and reports each result through
 * ImGroupMsiNotifier. One shared instance is reached through a lazily loaded holder.
 */
package com.meituan.banma.im_bz.dx.listener;

import com.google.gson.JsonObject;
import com.meituan.banma.im_bz.business.ImBzPresenter;
import com.meituan.banma.im_bz.request.chatinfo.ImChatInfoResponse;
import com.meituan.banma.im_bz.utils.ImGroupMsiNotifier;
import com.meituan.banma.nativecore.NativeLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GroupListenerImpl implements com.sankuai.xm.imui.controller.group.e, com.sankuai.xm.imui.controller.group.b,
        com.sankuai.xm.imui.controller.group.d {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 用于延迟初始化
     */
    public static class Holder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Same holder idiom as elsewhere: the instance is created on first getInstance and only
         * once.
         */
        public static final GroupListenerImpl instance = new GroupListenerImpl();

        public static GroupListenerImpl getInstance() {
            return instance;
        }
    }

    public static GroupListenerImpl getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 11921041)) {
            return (GroupListenerImpl) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 11921041);
        }
        return Holder.getInstance();
    }

    private GroupListenerImpl() {
    }

    @Override
    public void a(long chatId) {
        Object[] objArr = {Long.valueOf(chatId)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10000255)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10000255);
            return;
        }
        NativeLogger.i("DXGroupListenerImpl", "onCreate, gid: " + chatId);
        JsonObject result = new JsonObject();
        // The id goes out as a numeric property named chatId; the dissolve event below uses the
        // same shape.
        result.addProperty("chatId", Long.valueOf(chatId));
        com.meituan.msi.MsiEventBridge.publish("im_createGroup", "banma", result);
    }

    @Override
    public void e(long gid) {
        Object[] objArr = {Long.valueOf(gid)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5243859)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5243859);
            return;
        }
        // Only logs; no event is published and no cache changes.
        NativeLogger.i("DXGroupListenerImpl", "onKick, gid: " + gid);
    }

    @Override
    public void b(long gid) {
        Object[] objArr = {Long.valueOf(gid)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10735326)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10735326);
            return;
        }
        NativeLogger.i("DXGroupListenerImpl", "onDestroy, gid: " + gid);
        JsonObject result = new JsonObject();
        result.addProperty("chatId", Long.valueOf(gid));
        com.meituan.msi.MsiEventBridge.publish("im_dissolveGroup", "banma", result);
    }

    @Override
    public void c(final long gid) {
        Object[] objArr = {Long.valueOf(gid)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10544211)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10544211);
            return;
        }
        NativeLogger.i("DXGroupListenerImpl", "onGVCardChange, gid: " + gid);

        // 首先清除会话信息缓存
        ImChatInfoResponse.ChatInfo chatInfo = new ImChatInfoResponse.ChatInfo();
        // The cache entry is removed before either branch, so it is gone whether the event or the
        // card loads follow.
        chatInfo.chatId = gid;
        ImBzPresenter.getInstance().removeChatInfoCache(chatInfo);

        // On a match, one event with no payload is published and the card loads below are skipped.
        if (com.sankuai.xm.imui.d.a().e() == gid) {
            // 通知当前的会话数据已经变更
            com.meituan.msi.MsiEventBridge.publish("current_group_chat_info_changed", "banma", (JsonObject) null);
            return;
        }
        com.sankuai.xm.im.vcard.d gvcard = com.sankuai.xm.im.vcard.d.a(gid, 2, (short) 0);
        final com.sankuai.xm.im.vcard.d[] vCards = new com.sankuai.xm.im.vcard.d[2];
        vCards[0] = gvcard;
        // The two entries differ only in their third argument (0 and 1146) and share the same
        // group id and second argument.
        vCards[1] = com.sankuai.xm.im.vcard.d.a(gid, 2, (short) 1146);
        // 逐个加载群名片字段，加载成功后通知群信息变更
        for (final com.sankuai.xm.im.vcard.d vCard : vCards) {
            // Each entry gets its own callback, so a success for one is reported even if the other
            // fails.
            com.sankuai.xm.ui.a.a().a(vCard, new com.sankuai.xm.im.a<com.sankuai.xm.im.vcard.entity.a>() {
                @Override
                public void onSuccess(com.sankuai.xm.im.vcard.entity.a result) {
                    onVCardLoaded(result);
                }

                public void onVCardLoaded(com.sankuai.xm.im.vcard.entity.a vCardEntity) {
                    // A null entity on success is ignored; otherwise gid, the request's d() value
                    // and the entity's c and a fields go to the notifier.
                    if (vCardEntity != null) {
                        ImGroupMsiNotifier.notifyGroupInfoChanged(
                                gid,
                                vCard.d(),
                                vCardEntity.c,
                                vCardEntity.a
                        );
                    }
                }

                @Override
                public void onFailure(int code, String reason) {
                    // A failure is only logged with the request's a() value, the code and the
                    // reason; nothing is retried or published.
                    NativeLogger.e("DXGroupListenerImpl", "加载群信息失败: /" + vCard.a() + code + "/" + reason);
                }
            });
        }
    }

    @Override
    public void d(long gid) {
        Object[] objArr = {Long.valueOf(gid)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16118649)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16118649);
            return;
        }
        NativeLogger.i("DXGroupListenerImpl", "onChanged, gid: " + gid);

        // 首先清除会话信息缓存
        ImChatInfoResponse.ChatInfo chatInfo = new ImChatInfoResponse.ChatInfo();
        chatInfo.chatId = gid;
        ImBzPresenter.getInstance().removeChatInfoCache(chatInfo);

        // When the ids differ, the removed cache entry is the only effect of this callback.
        if (com.sankuai.xm.imui.d.a().e() == gid) {
            // 通知当前群成员已变更
            com.meituan.msi.MsiEventBridge.publish("current_group_member_changed", "banma", (JsonObject) null);
        }
    }
}
