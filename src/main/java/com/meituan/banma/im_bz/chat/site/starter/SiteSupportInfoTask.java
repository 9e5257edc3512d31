/*
 * Works out the IM support info for a site chat before the session opens. It shows loading and
 * validates the start parameter. It then looks up support info cached under a key built from chat
 * id, channel, category and peer uid, using fresh cache directly and otherwise requesting the info
 * with type 2. Whatever info it goes on with (cached, returned, or a default built when the server
 * sends none) gets its identity fields set from startParam, is stored in param.supportInfo, and is
 * handed to passToNext. A missing chat info or a failed request reports code 401, hides loading
 * and shows the error toast, without calling passToNext.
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
import com.meituan.banma.im_bz.request.support.ImSupportInfo;
import com.meituan.banma.im_bz.request.support.ImSupportInfoRequestParam;
import com.meituan.banma.im_bz.utils.ImGroupMsiNotifier;
import com.meituan.banma.nativecore.NativeLogger;

public class SiteSupportInfoTask extends OpenSessionTask<AccessSiteChatParam> {

    public SiteSupportInfoTask(StartSiteChatParam param) {
        startParam = param;
    }

    @Override
    public void execute(AccessSiteChatParam param) {
        NativeLogger.log("FetchSiteSupportInfoTask", "fetch site support info.");

        // Loading is shown before any check, so each failure branch below hides it again before
        // returning.
        postShowLoading();
        // selfCheck in StartSiteChatParam tests only chatInfo; this check also covers a null
        // startParam.
        if (startParam == null || startParam.chatInfo == null) {
            NativeLogger.log("FetchSiteSupportInfoTask",
                    "startSiteChatParam or startSiteChatParam.chatInfo is null.");

            reportOpenFailed(401);
            postHideLoading();
            ToastUtils.show(ImBzResources.string.imbz_start_process_error);
            return;
        }
        // Copied into finals so the anonymous callback can still read them after execute has
        // returned.
        final long siteChatId = startParam.chatInfo.chatId;
        final int siteChatChannel = startParam.chatInfo.channel;
        final int siteChatType = startParam.chatInfo.chatCategory;
        final int siteChatAppId = startParam.chatInfo.peerAppId;
        final long siteChatPeerUid = startParam.chatInfo.peerUid;

        // The key leaves out peerAppId, so chats that differ only by app id share one cache entry.
        final String siteChatSupportInfoCacheKey =
                ImGroupMsiNotifier.chatIdToString(siteChatId, siteChatChannel, siteChatType, siteChatPeerUid);

        final ImSupportInfo cacheInfo =
                ImBzPresenter.getInstance().fetchSupportInfoFromCache(siteChatSupportInfoCacheKey);
        // 缓存未过期时直接使用缓存
        if (cacheInfo != null && cacheInfo.updateTime + cacheInfo.cacheTime > ServerTime.currentTimeMillis() / 1000) {
            NativeLogger.log("FetchSiteSupportInfoTask",
                    "siteChatSupportInfoCacheKey: + " + siteChatSupportInfoCacheKey
                            + ", support info in cacheTime.");
            // The cached object's identity fields are overwritten so later steps see the chat
            // being opened, whatever the cached copy held.
            cacheInfo.chatId = siteChatId;
            cacheInfo.channel = siteChatChannel;
            cacheInfo.chatType = siteChatType;
            cacheInfo.peerUid = siteChatPeerUid;
            cacheInfo.appId = siteChatAppId;
            param.supportInfo = cacheInfo;
            passToNext(param);
        } else {
            NativeLogger.log("FetchSiteSupportInfoTask",
                    "siteChatSupportInfoCacheKey: + " + siteChatSupportInfoCacheKey
                            + ", support info not in cacheTime.");
            ImSupportInfoRequestParam requestParam = new ImSupportInfoRequestParam();
            requestParam.type = 2;
            requestParam.channel = siteChatChannel;
            requestParam.chatId = siteChatId;
            requestParam.peerAppId = siteChatAppId;
            requestParam.chatType = siteChatType;
            // The request sends peerUid 0; the real peer uid is written onto the result once it
            // arrives.
            requestParam.peerUid = 0;
            ImBzPresenter.getInstance().requestSupportInfo(requestParam,
                    new BaseRequest.Callback2<ImSupportInfo>() {
                        @Override
                        public void onRequestSuccess(int code, String msg, ImSupportInfo data) {
                            // Unlike a failed request, an empty success does not stop the start: a
                            // default record marked isSupportIm = 1 is built from the start
                            // parameter and passed on.
                            if (data == null) {
                                NativeLogger.log("FetchSiteSupportInfoTask",
                                        "requestSupportInfoWithCallback onRequestSuccess，"
                                                + " data is null.");

                                // chatInfo is read again from the public startParam field when the
                                // callback runs, so it is rechecked here even though execute
                                // checked it earlier.
                                if (startParam.chatInfo != null) {
                                    NativeLogger.log("FetchSiteSupportInfoTask",
                                            "chatInfo.chatId: " + startParam.chatInfo.chatId);
                                    ImSupportInfo imSupportInfo = new ImSupportInfo();
                                    imSupportInfo.chatId = startParam.chatInfo.chatId;
                                    imSupportInfo.channel = startParam.chatInfo.channel;
                                    imSupportInfo.chatType = startParam.chatInfo.chatCategory;
                                    imSupportInfo.appId = startParam.chatInfo.peerAppId;
                                    imSupportInfo.isSupportIm = 1;
                                    imSupportInfo.peerUid = startParam.chatInfo.peerUid;
                                    param.supportInfo = imSupportInfo;

                                    passToNext(param);
                                } else {
                                    reportOpenFailed(401);
                                    postHideLoading();
                                    ToastUtils.show(ImBzResources.string.imbz_start_process_error);
                                }
                            } else {
                                NativeLogger.log("FetchSiteSupportInfoTask",
                                        "start site chat with imSupportInfo request. " + data);
                                // Same overwrite as in the cache branch, so the stored info
                                // carries the requested chat's ids.
                                data.chatId = siteChatId;
                                data.channel = siteChatChannel;
                                data.chatType = siteChatType;
                                data.peerUid = siteChatPeerUid;
                                data.appId = siteChatAppId;
                                param.supportInfo = data;
                                passToNext(param);
                            }
                        }

                        @Override
                        public void onRequestFailed(BanmaNetError error) {
                            NativeLogger.log("FetchSiteSupportInfoTask",
                                    "requestImWaybillInfoWithCallback onRequestFailed, error: "
                                            + (error != null ? error.toString() : ""));

                            reportOpenFailed(401);
                            postHideLoading();
                            ToastUtils.show(ImBzResources.string.imbz_start_process_error);
                        }
                    });
        }
    }

    /**
     * Checked for null in execute before any of its fields are read.
     */
    public StartSiteChatParam startParam;
}
