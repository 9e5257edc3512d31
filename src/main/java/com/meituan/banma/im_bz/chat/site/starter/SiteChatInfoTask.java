/*
 * Supplies the chat-info response for a site chat. It converts the start parameter's chat info
 * into the response's ChatInfo form, asks ImBzPresenter for a cached response, and uses it while
 * it is still fresh; otherwise it requests the info with type 2. A cached or returned response
 * goes into param.chatInfoResponse and passToNext is called. A null response or a failed request
 * instead reports code 501, hides loading and shows the error toast, without calling passToNext.
 */
package com.meituan.banma.im_bz.chat.site.starter;

import com.meituan.banma.base.common.utils.ToastUtils;
import com.meituan.banma.base.net.engine.BanmaNetError;
import com.meituan.banma.base.net.time.ServerTime;
import com.meituan.banma.im_bz.ImBzResources;
import com.meituan.banma.im_bz.business.ImBzPresenter;
import com.meituan.banma.im_bz.chat.site.beans.AccessSiteChatParam;
import com.meituan.banma.im_bz.chat.site.beans.StartSiteChatParam;
import com.meituan.banma.im_bz.core.task.OpenSessionTask;
import com.meituan.banma.im_bz.request.base.BaseRequest;
import com.meituan.banma.im_bz.request.chatinfo.ImChatInfoRequestParam;
import com.meituan.banma.im_bz.request.chatinfo.ImChatInfoResponse;
import com.meituan.banma.im_bz.service.msi.openimsession.OpenIMSessionRequest;
import com.meituan.banma.nativecore.NativeLogger;

public class SiteChatInfoTask extends OpenSessionTask<AccessSiteChatParam> {

    public SiteChatInfoTask(StartSiteChatParam param) {
        startParam = param;
    }

    @Override
    public void execute(AccessSiteChatParam param) {
        NativeLogger.log("FetchSiteSupportInfoTask", "fetch site support info.");

        // Precondition: startParam and startParam.chatInfo are non-null, since convertChatInfo
        // reads their fields directly.
        ImChatInfoResponse.ChatInfo chatInfo = convertChatInfo(startParam.chatInfo);
        ImChatInfoResponse cacheResponse = ImBzPresenter.getInstance().fetchChatInfoFromCache(chatInfo);

        // 缓存未过期时直接使用缓存
        if (cacheResponse != null && cacheResponse.updateTime + cacheResponse.cacheTime > ServerTime.currentTimeMillis() / 1000) {
            NativeLogger.log("FetchSiteSupportInfoTask", "chatInfo: + " + chatInfo
                    + ", support info in cacheTime.");
            param.chatInfoResponse = cacheResponse;
            passToNext(param);
        } else {
            NativeLogger.log("FetchSiteSupportInfoTask", "chatInfo: + " + chatInfo
                    + ", support info not in cacheTime.");
            ImChatInfoRequestParam chatInfoRequestParam = new ImChatInfoRequestParam();
            chatInfoRequestParam.type = 2;
            // The request carries just the one converted chat entry built above.
            chatInfoRequestParam.chatParamList.add(chatInfo);
            ImBzPresenter.getInstance().requestChatInfo(chatInfoRequestParam,
                    new BaseRequest.Callback2<ImChatInfoResponse>() {
                        @Override
                        public void onRequestSuccess(int code, String msg, ImChatInfoResponse data) {
                            // A success callback with no body is handled like a failed request
                            // rather than passed on with an empty response.
                            if (data == null) {
                                NativeLogger.log("FetchSiteSupportInfoTask",
                                        "requestChatInfoWithCallback onRequestSuccess，"
                                                + " data is null.");

                                reportOpenFailed(501);
                                postHideLoading();
                                ToastUtils.show(ImBzResources.string.imbz_start_process_error);
                            } else {
                                NativeLogger.log("FetchSiteSupportInfoTask",
                                        "start site chat with imChatInfo request. " + data);
                                param.chatInfoResponse = data;
                                passToNext(param);
                            }
                        }

                        @Override
                        public void onRequestFailed(BanmaNetError error) {
                            NativeLogger.log("FetchSiteSupportInfoTask",
                                    "requestImWaybillInfoWithCallback onRequestFailed, error: "
                                            + (error != null ? error.toString() : ""));

                            reportOpenFailed(501);
                            postHideLoading();
                            ToastUtils.show(ImBzResources.string.imbz_start_process_error);
                        }
                    });
        }
    }

    /**
     * Copies the five identity fields and maps the request's chatCategory onto the response's
     * chatType; a null argument throws a NullPointerException.
     */
    private ImChatInfoResponse.ChatInfo convertChatInfo(OpenIMSessionRequest.ChatInfo chatInfo1) {
        ImChatInfoResponse.ChatInfo chatInfo2 = new ImChatInfoResponse.ChatInfo();
        chatInfo2.chatId = chatInfo1.chatId;
        chatInfo2.channel = chatInfo1.channel;
        chatInfo2.chatType = chatInfo1.chatCategory;
        chatInfo2.peerUid = chatInfo1.peerUid;
        chatInfo2.peerAppId = chatInfo1.peerAppId;
        return chatInfo2;
    }

    /**
     * Set by the constructor and read on every execute call.
     */
    public StartSiteChatParam startParam;
}
