/*
 * Resolves IM support info for the pub chat and stores it on accessParam.supportInfo for the last
 * task in the chain. It reads the first waybill data set by the waybill task. When hasOrder is not
 * 1 it builds the info from startParam.chatInfo; otherwise it uses the cached info for the order
 * id while still fresh, or requests it through ImBzPresenter. Whenever startParam.chatInfo exists,
 * the result carries its chatId and peerUid, and chatInfo is also the fallback when the request
 * fails or returns nothing. Without chatInfo in those cases the chain stops with failure code 401,
 * hidden loading and an error toast.
 */
package com.meituan.banma.im_bz.chat.pub.starter;

import com.meituan.banma.base.net.engine.BanmaNetError;
import com.meituan.banma.base.net.time.ServerTime;
import com.meituan.banma.base.common.utils.ToastUtils;
import com.meituan.banma.im_bz.ImBzResources;
import com.meituan.banma.im_bz.business.ImBzPresenter;
import com.meituan.banma.im_bz.chat.pub.beans.AccessPubChatParam;
import com.meituan.banma.im_bz.chat.pub.beans.StartPubChatParam;
import com.meituan.banma.im_bz.core.task.OpenSessionTask;
import com.meituan.banma.im_bz.request.base.BaseRequest;
import com.meituan.banma.im_bz.request.support.ImSupportInfo;
import com.meituan.banma.im_bz.request.support.ImSupportInfoRequestParam;
import com.meituan.banma.im_bz.request.waybill.pub.ImPubWaybillInfo;
import com.meituan.banma.nativecore.NativeLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FetchPubSupportInfoTask extends OpenSessionTask<AccessPubChatParam> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Same StartPubChatParam instance as the other tasks in the chain; its chatInfo is the source
     * for fallback info and for the chatId and peerUid override.
     */
    public StartPubChatParam startParam;

    public FetchPubSupportInfoTask(StartPubChatParam startParam) {
        if (PatchProxy.isSupport(new Object[]{startParam}, this, changeQuickRedirect, 6953376)) {
            PatchProxy.accessDispatch(new Object[]{startParam}, this, changeQuickRedirect, 6953376);
        } else {
            this.startParam = startParam;
        }
    }

    @Override
    public void execute(final AccessPubChatParam accessParam) {
        if (PatchProxy.isSupport(new Object[]{accessParam}, this, changeQuickRedirect, 4197207)) {
            PatchProxy.accessDispatch(new Object[]{accessParam}, this, changeQuickRedirect, 4197207);
            return;
        }
        NativeLogger.info("FetchPubSupportInfoTask", "fetch pub support info.");
        // Any hasOrder value other than 1, including 0, takes the no-order path, which cannot look
        // anything up by order and so depends entirely on chatInfo.
        if (((ImPubWaybillInfo.PubWaybillData) accessParam.waybillInfo.getFirstWaybillData()).compatibleData.hasOrder != 1) {
            if (this.startParam.chatInfo != null) {
                ImSupportInfo imSupportInfo = new ImSupportInfo();
                imSupportInfo.chatId = this.startParam.chatInfo.chatId;
                imSupportInfo.channel = this.startParam.chatInfo.channel;
                imSupportInfo.appId = this.startParam.chatInfo.peerAppId;
                imSupportInfo.peerUid = this.startParam.chatInfo.peerUid;
                // With no order to look up, support is assumed: isSupportIm is set to 1 and the
                // peer fields come straight from chatInfo.
                imSupportInfo.isSupportIm = 1;
                accessParam.supportInfo = imSupportInfo;
                passToNext(accessParam);
            } else {
                NativeLogger.info("FetchPubSupportInfoTask", "fetch pub support failed. no order and chatInfo");
                postHideLoading();
                reportOpenFailed(401);
                ToastUtils.show(ImBzResources.Strings.imbz_start_process_error);
            }
        } else {
            final String orderId = ((ImPubWaybillInfo.PubWaybillData) accessParam.waybillInfo.getFirstWaybillData()).compatibleData.orderId;
            ImSupportInfo fetchSupportInfoFromCache = ImBzPresenter.getInstance().fetchSupportInfoFromCache(orderId);
            // The cached info is valid until updateTime + cacheTime, both in seconds.
            if (fetchSupportInfoFromCache == null || fetchSupportInfoFromCache.updateTime + fetchSupportInfoFromCache.cacheTime <= ServerTime.currentTimeMillis() / 1000L) {
                NativeLogger.info("FetchPubSupportInfoTask", "orderId: + " + orderId + ", support info not in cacheTime.");
                ImSupportInfoRequestParam imSupportInfoRequestParam = new ImSupportInfoRequestParam();
                // The order id goes in logisticsOrderId, and the extension is whatever the
                // decision task stored on accessParam, which stays unset if that task did not
                // fetch one.
                imSupportInfoRequestParam.type = 3;
                imSupportInfoRequestParam.logisticsOrderId = orderId;
                imSupportInfoRequestParam.extension = accessParam.extension;
                ImBzPresenter.getInstance().requestSupportInfo(imSupportInfoRequestParam, new BaseRequest.Callback<ImSupportInfo>() {
                    @Override
                    public void onSuccess(int code, String message, ImSupportInfo imSupportInfo) {
                        // A successful call with no body is handled like a failure: fall back to
                        // chatInfo when present, otherwise stop with code 401.
                        if (imSupportInfo == null) {
                            NativeLogger.info("FetchPubSupportInfoTask", "requestSupportInfoWithCallback onRequestSuccess， data is null.");
                            if (FetchPubSupportInfoTask.this.startParam.chatInfo != null) {
                                NativeLogger.info("FetchPubSupportInfoTask", "chatInfo.chatId: " + FetchPubSupportInfoTask.this.startParam.chatInfo.chatId);
                                ImSupportInfo fallbackInfo = new ImSupportInfo();
                                fallbackInfo.chatId = FetchPubSupportInfoTask.this.startParam.chatInfo.chatId;
                                fallbackInfo.channel = FetchPubSupportInfoTask.this.startParam.chatInfo.channel;
                                fallbackInfo.appId = FetchPubSupportInfoTask.this.startParam.chatInfo.peerAppId;
                                fallbackInfo.isSupportIm = 1;
                                fallbackInfo.peerUid = FetchPubSupportInfoTask.this.startParam.chatInfo.peerUid;
                                accessParam.supportInfo = fallbackInfo;
                                FetchPubSupportInfoTask.this.passToNext(accessParam);
                                return;
                            }
                            FetchPubSupportInfoTask.this.reportOpenFailed(401);
                            FetchPubSupportInfoTask.this.postHideLoading();
                            ToastUtils.show(ImBzResources.Strings.imbz_start_process_error);
                            return;
                        }
                        NativeLogger.info("FetchPubSupportInfoTask", "start order chat with imSupportInfo request. " + imSupportInfo);
                        if (FetchPubSupportInfoTask.this.startParam.chatInfo != null) {
                            long chatId = FetchPubSupportInfoTask.this.startParam.chatInfo.chatId;
                            long peerUid = FetchPubSupportInfoTask.this.startParam.chatInfo.peerUid;
                            // A mismatch in either id replaces both with chatInfo's values; for
                            // example a response of chatId 5, peerUid 9 against chatInfo 5, 8 ends
                            // as 5, 8, while channel and appId from the response are kept.
                            if (!(chatId == imSupportInfo.chatId && peerUid == imSupportInfo.peerUid)) {
                                NativeLogger.info("FetchPubSupportInfoTask", "chatInfo.chatId: " + chatId + ", imSupportInfo.chatId: " + imSupportInfo.chatId + ", peerUid: " + peerUid + ", imSupportInfo.peerUid: " + imSupportInfo.peerUid + " in response.");
                                imSupportInfo.chatId = chatId;
                                imSupportInfo.peerUid = peerUid;
                            }
                        }
                        // Whether adjusted or not, the response object itself becomes supportInfo.
                        accessParam.supportInfo = imSupportInfo;
                        FetchPubSupportInfoTask.this.passToNext(accessParam);
                    }

                    @Override
                    public void onFailure(BanmaNetError banmaNetError) {
                        // A network failure gets the same chatInfo fallback as an empty response,
                        // so a known chat can still open without support info from the server.
                        NativeLogger.info("FetchPubSupportInfoTask", "requestImWaybillInfoWithCallback onRequestFailed, error: " + (banmaNetError != null ? banmaNetError.toString() : ""));
                        if (FetchPubSupportInfoTask.this.startParam.chatInfo != null) {
                            NativeLogger.info("FetchPubSupportInfoTask", "chatInfo.chatId: " + FetchPubSupportInfoTask.this.startParam.chatInfo.chatId);
                            ImSupportInfo imSupportInfo = new ImSupportInfo();
                            imSupportInfo.chatId = FetchPubSupportInfoTask.this.startParam.chatInfo.chatId;
                            imSupportInfo.channel = FetchPubSupportInfoTask.this.startParam.chatInfo.channel;
                            imSupportInfo.appId = FetchPubSupportInfoTask.this.startParam.chatInfo.peerAppId;
                            imSupportInfo.isSupportIm = 1;
                            imSupportInfo.peerUid = FetchPubSupportInfoTask.this.startParam.chatInfo.peerUid;
                            accessParam.supportInfo = imSupportInfo;
                            FetchPubSupportInfoTask.this.passToNext(accessParam);
                            return;
                        }
                        FetchPubSupportInfoTask.this.reportOpenFailed(401);
                        FetchPubSupportInfoTask.this.postHideLoading();
                        ToastUtils.show(ImBzResources.Strings.imbz_start_process_error);
                    }
                });
                // The request path returns here; its callbacks alone decide whether the chain
                // continues, so the cached path below must not also run.
                return;
            }
            NativeLogger.info("FetchPubSupportInfoTask", "orderId: + " + orderId + ", support info in cacheTime.");
            if (this.startParam.chatInfo != null) {
                long chatId = this.startParam.chatInfo.chatId;
                long peerUid = this.startParam.chatInfo.peerUid;
                // Same override as for a fresh response, but applied in place to the object
                // fetchSupportInfoFromCache returned.
                if (!(chatId == fetchSupportInfoFromCache.chatId && peerUid == fetchSupportInfoFromCache.peerUid)) {
                    NativeLogger.info("FetchPubSupportInfoTask", "chatInfo.chatId: " + chatId + ", imSupportInfo.chatId: " + fetchSupportInfoFromCache.chatId + ", peerUid: " + peerUid + ", imSupportInfo.peerUid: " + fetchSupportInfoFromCache.peerUid + " in cached support info.");
                    fetchSupportInfoFromCache.chatId = chatId;
                    fetchSupportInfoFromCache.peerUid = peerUid;
                }
            }
            accessParam.supportInfo = fetchSupportInfoFromCache;
            passToNext(accessParam);
        }
    }
}
