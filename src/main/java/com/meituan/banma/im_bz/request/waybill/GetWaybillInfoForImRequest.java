/*
 * Fetches display data for one or more waybills for IM use and can store each returned item in a
 * WaybillInfoCache. request builds the service name from the presenter's getSecret() prefix plus a
 * fixed path. It adds the app id, id list and source to the presenter's extra object map and sends
 * it with the presenter's extra params as headers, observing on the main thread. On success the
 * callback first receives the whole response, then each item that has compatibleData is cached
 * under an ImBzWaybillId built from its order and platform ids. Failures are logged and passed to
 * the callback.
 */
package com.meituan.banma.im_bz.request.waybill;

import com.meituan.banma.base.common.log.Logger;
import com.meituan.banma.base.net.engine.BanmaNetError;
import com.meituan.banma.im_bz.business.ImBzPresenter;
import com.meituan.banma.im_bz.chat.order.cache.WaybillInfoCache;
import com.meituan.banma.im_bz.common.ImBzWaybillId;
import com.meituan.banma.im_bz.request.base.BaseRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

public class GetWaybillInfoForImRequest extends BaseRequest<ImWaybillInfoRequestParam, ImWaybillInfo> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * May be null, in which case responses are never cached.
     */
    public WaybillInfoCache waybillCache;

    public GetWaybillInfoForImRequest(WaybillInfoCache cache) {
        Object[] objArr = {cache};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // The patch check is inverted here: the body runs only when no patch takes the call.
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12863244)) {
            this.waybillCache = cache;
        } else {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12863244);
        }
    }

    @Override // com.meituan.banma.im_bz.request.base.BaseRequest
    public void request(long requestId) {
        Object[] objArr = {new Long(requestId)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8898732)) {
            // param must be set before request is called; the long argument is not used.
            String ldsParam = this.param.getIdsParam();
            int source = this.param.getSource();
            String serviceName = ImBzPresenter.getInstance().getSecret() + "im/getWaybillInfoForIm";
            Map<String, String> headers = ImBzPresenter.getInstance().getExtraParams();
            // The three keys are put into the map returned by getExtraObjects, so that map must
            // accept put.
            Map<String, Object> extraObject = ImBzPresenter.getInstance().getExtraObjects();
            extraObject.put("imAppId", ImBzPresenter.getInstance().getPlatformCode());
            extraObject.put("ids", ldsParam);
            extraObject.put("source", Integer.valueOf(source));
            // The result is delivered on the Android main thread.
            getApiService().getWaybillInfoForIm(serviceName, extraObject, headers).observeOn(AndroidSchedulers.mainThread()).subscribe(createSubscriber());
            return;
        }
        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8898732);
    }

    @Override // com.meituan.banma.im_bz.request.base.BaseRequest
    public void onRequestSuccess(int code, String message, ImWaybillInfo response) {
        Object[] objArr = {new Integer(code), message, response};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14594777)) {
            Logger.info("GetWaybillInfoForImRequest", "getWaybillInfoForIm success.");
            this.response = response;
            if (this.callback != null) {
                this.callback.onSuccess(code, message, response);
            }
            // These guards stop a null cache, response or list from throwing here; the callback
            // above has already run with whatever response arrived.
            if (this.waybillCache != null && response != null && response.waybillDataList != null) {
                for (ImWaybillInfo.WaybillData waybillData : response.waybillDataList) {
                    ImWaybillInfo.CompatibleData compatibleData = waybillData.compatibleData;
                    // Items without compatibleData stay in the response given to the callback but
                    // are not cached, because the key is built from its logisticsOrderId,
                    // platformOrderId and platformId.
                    if (compatibleData != null) {
                        this.waybillCache.putWaybillData(new ImBzWaybillId(compatibleData.logisticsOrderId, compatibleData.platformOrderId, compatibleData.platformId), waybillData);
                    }
                }
            }
        } else {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14594777);
        }
    }

    @Override // com.meituan.banma.im_bz.request.base.BaseRequest
    public void onRequestFailed(BanmaNetError error) {
        Object[] objArr = {error};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10092430)) {
            // When error is null the log shows a fixed text meaning unknown error, and the null is
            // still forwarded.
            Logger.info("GetWaybillInfoForImRequest", "getWaybillInfoForIm failed, error: " + (error != null ? error.toString() : "未知错误"));
            if (this.callback != null) {
                this.callback.onFailure(error);
            }
        } else {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10092430);
        }
    }
}
