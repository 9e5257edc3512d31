/*
 * Receives the VCard queried by ChatInfoCallback. On success with a non-null card, it reports the
 * group's name and avatar to the front end through ImGroupMsiNotifier, keyed by the chat id and
 * channel of the chat-info response it was built with.
 */
package com.meituan.banma.im_bz.chat.site.ui;

import com.meituan.banma.im_bz.request.chatinfo.ImChatInfoResponse;
import com.meituan.banma.im_bz.utils.ImGroupMsiNotifier;
import com.meituan.banma.nativecore.NativeLogger;
import com.sankuai.xm.im.ImCallback;
import com.sankuai.xm.im.vcard.entity.VCard;

public class VCardCallback implements ImCallback<VCard> {

    public final ChatInfoCallback callback;
    public final ImChatInfoResponse response;

    public VCardCallback(ChatInfoCallback callback, ImChatInfoResponse response) {
        this.callback = callback;
        this.response = response;
    }

    @Override public void onSuccess(VCard entity) {
        onVCardLoaded(entity);
    }

    public void onVCardLoaded(VCard vCard) {
        // 更新群名称, 群头像
        if (vCard != null) {
            ImGroupMsiNotifier.notifyGroupInfoChanged(response.chatInfo.chatId,
                response.chatInfo.channel,
                vCard.name, vCard.avatar);
        }
    }

    @Override public void onFailure(int code, String error) {
        // Failures only log the code and message, and no group-info notice is sent.
        NativeLogger.error(SiteChatPresenter.TAG, "加载群信息失败: " + code + "/" + error);
    }
}
