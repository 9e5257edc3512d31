/*
 * Handles the reply to a chat-info request made when the open group's info changes. A non-null
 * response is posted to MainThreadBus as a ChatInfoUpdateTask and also starts a fresh VCard query,
 * whose result goes to VCardCallback. A null response or a failed request is only logged.
 */
package com.meituan.banma.im_bz.chat.site.ui;

import com.meituan.banma.base.common.MainThreadBus;
import com.meituan.banma.base.net.engine.BanmaNetError;
import com.meituan.banma.im_bz.request.base.BaseRequest;
import com.meituan.banma.im_bz.request.chatinfo.ImChatInfoResponse;
import com.meituan.banma.nativecore.NativeLogger;
import com.sankuai.xm.im.vcard.VCardHelper;
import com.sankuai.xm.ui.UiSdkManager;

public class ChatInfoCallback implements BaseRequest.RequestCallback<ImChatInfoResponse> {

    public final SiteChatPresenter presenter;

    public ChatInfoCallback(SiteChatPresenter presenter) {
        this.presenter = presenter;
    }

    @Override public void onRequestSuccess(int code, String msg, final ImChatInfoResponse response) {
        // A successful call can still carry no data; that case ends here without touching the view
        // or querying the VCard.
        if (response == null) {
            NativeLogger.info(SiteChatPresenter.TAG,
                "requestChatInfoWithCallback on IM_GROUP_INFO_CHANGED, onRequestSuccess， data is null.");
        } else {
            NativeLogger.info(SiteChatPresenter.TAG,
                "requestChatInfoWithCallback on IM_GROUP_INFO_CHANGED finish");
            // The view update is queued first and the VCard lookup follows; the query passes the
            // chat id, type 2 and the channel narrowed to short.
            MainThreadBus.post(new ChatInfoUpdateTask(this, response));

            // 重新获取vcard
            UiSdkManager.getInstance().queryVCard(VCardHelper.buildQuery(response.chatInfo.chatId, 2,
                (short) response.chatInfo.channel), new VCardCallback(this, response));
        }
    }

    void handleResponse(ImChatInfoResponse response) {
        presenter.view.onChatInfoLoaded(response);
    }

    @Override public void onRequestFailed(BanmaNetError err) {
        NativeLogger.info(SiteChatPresenter.TAG,
            "requestImWaybillInfoWithCallback on IM_GROUP_INFO_CHANGED, onRequestFailed, error: " + (
                err == null ? "" : err.toString()));
    }
}
