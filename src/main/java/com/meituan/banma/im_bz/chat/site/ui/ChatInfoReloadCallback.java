/*
 * Handles the chat-info reply requested by SiteChatPresenter.refreshChatInfo. A non-null response
 * is queued on MainThreadBus as a ChatInfoRefreshTask, while a null response or a failure is only
 * logged. Unlike ChatInfoCallback, it sends no VCard query.
 */
package com.meituan.banma.im_bz.chat.site.ui;

import com.meituan.banma.base.common.MainThreadBus;
import com.meituan.banma.base.net.engine.BanmaNetError;
import com.meituan.banma.im_bz.request.base.BaseRequest;
import com.meituan.banma.im_bz.request.chatinfo.ImChatInfoResponse;
import com.meituan.banma.nativecore.NativeLogger;

public class ChatInfoReloadCallback implements BaseRequest.RequestCallback<ImChatInfoResponse> {

    public final SiteChatPresenter presenter;

    public ChatInfoReloadCallback(SiteChatPresenter presenter) {
        this.presenter = presenter;
    }

    @Override public void onRequestSuccess(int code, String msg, final ImChatInfoResponse response) {
        if (response == null) {
            NativeLogger.info(SiteChatPresenter.TAG,
                "requestChatInfoWithCallback on IM_GROUP_INFO_CHANGED, onRequestSuccess， data is null.");
        } else {
            NativeLogger.info(SiteChatPresenter.TAG,
                "requestChatInfoWithCallback on IM_GROUP_INFO_CHANGED finish");
            // The response is not applied here; the queued task carries this callback and the
            // response.
            MainThreadBus.post(new ChatInfoRefreshTask(this, response));
        }
    }

    /**
     * Entry point for the refreshed response; it calls onChatInfoLoaded on the presenter's current
     * view.
     */
    void handleResponse(ImChatInfoResponse response) {
        presenter.view.onChatInfoLoaded(response);
    }

    @Override public void onRequestFailed(BanmaNetError err) {
        NativeLogger.info(SiteChatPresenter.TAG,
            "requestImWaybillInfoWithCallback on IM_GROUP_INFO_CHANGED, onRequestFailed, error: " + (
                err == null ? "" : err.toString()));
    }
}
