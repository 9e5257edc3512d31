/*
 * Sends a chat-info fetch built from an ImChatInfoRequestParam and handles how it ends. request
 * reads the inherited param and subscribes the inherited subscriber to the service call. On
 * success the response is kept and passed to callback, then stamped and handed to the optional
 * ChatInfoListener; on failure the error is only logged and passed to callback. Each method first
 * asks PatchProxy whether a redirect exists and, if so, dispatches there and skips its own body.
 */
package com.meituan.banma.im_bz.request.chatinfo;

import com.meituan.banma.base.net.engine.BanmaNetError;
import com.meituan.banma.base.net.time.ServerTime;
import com.meituan.banma.im_bz.business.ChatInfoListener;
import com.meituan.banma.im_bz.request.ImBzApiService;
import com.meituan.banma.im_bz.request.ImApiClient;
import com.meituan.banma.im_bz.request.base.BaseRequest;
import com.meituan.banma.nativecore.NativeLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FetchChatInfoRequest extends BaseRequest<ImChatInfoRequestParam, ImChatInfoResponse> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set only by the constructor; when it is null, the success path skips both the timestamp and
     * the listener notification.
     */
    public ChatInfoListener listener;

    public FetchChatInfoRequest(ChatInfoListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, 5863882)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, 5863882);
        } else {
            this.listener = listener;
        }
    }

    @Override
    public void request(long requestId) {
        if (PatchProxy.isSupport(new Object[]{requestId}, this, changeQuickRedirect, 3768049)) {
            PatchProxy.accessDispatch(new Object[]{requestId}, this, changeQuickRedirect, 3768049);
            return;
        }
        // Reads param at send time, so param must be assigned before this runs; the chat list goes
        // over as the JSON text from getChatParamListStr.
        ImApiClient.getInstance().create(ImBzApiService.class).fetchChatInfo(param.source, param.currentUserUid, param.getChatParamListStr(), param.type).subscribe(createSubscriber());
    }

    @Override
    public void onRequestSuccess(int code, String msg, ImChatInfoResponse response) {
        if (PatchProxy.isSupport(new Object[]{code, msg, response}, this, changeQuickRedirect, 2571382)) {
            PatchProxy.accessDispatch(new Object[]{code, msg, response}, this, changeQuickRedirect, 2571382);
            return;
        }
        NativeLogger.log("FetchChatInfoRequest", "fetchChatInfo success.");
        this.response = response;
        if (callback != null) {
            callback.onSuccess(code, msg, response);
        }

        if (listener != null) {
            // Stamp with server time in seconds
            response.updateTime = ServerTime.currentTimeMillis() / 1000;
            listener.onChatInfoFetched(response);
        }
    }

    @Override
    public void onRequestFailed(BanmaNetError error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, 7680952)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, 7680952);
            return;
        }
        NativeLogger.log("FetchChatInfoRequest", "fetchChatInfo failed, error: " + (error != null ? error.toString() : "未知错误"));
        if (callback != null) {
            callback.onFailure(error);
        }
    }
}
