/*
 * Fetches waybill info for IM over Rx, using the ids, source and fromPlace from the inherited
 * param. Results arrive on the Android main thread, where success is stored in response and
 * forwarded to the callback, if one is set; failures are logged and forwarded too. param must be
 * assigned before request is called.
 */
package com.meituan.banma.im_bz.request.waybill.pub;

import com.meituan.banma.base.net.engine.BanmaNetError;
import com.meituan.banma.im_bz.business.ImBzPresenter;
import com.meituan.banma.im_bz.request.ImBzApiService;
import com.meituan.banma.im_bz.request.ImApiClient;
import com.meituan.banma.im_bz.request.base.BaseRequest;
import com.meituan.banma.nativecore.NativeLogger;

import rx.android.schedulers.AndroidSchedulers;

public class FetchPubWaybillInfoRequest extends BaseRequest<ImPubWaybillReqParam, ImPubWaybillInfo> {

    public FetchPubWaybillInfoRequest() {
        super();
    }

    @Override
    public void request(long wbId) {
        short platformCode = ImBzPresenter.getInstance().getPlatformCode();
        // getSource always yields 1 here, whatever the source field holds; observeOn makes both
        // handlers below run on the main thread.
        ImApiClient.getInstance()
                .create(ImBzApiService.class)
                .fetchPubWaybillInfoForIm(platformCode, this.param.getIdsParam(), this.param.getSource(), param.fromPlace)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(createSubscriber());
    }

    @Override
    public void onRequestSuccess(int code, String msg, ImPubWaybillInfo resultBean) {
        NativeLogger.log("FetchWaybillInfoRequest", "getWaybillInfoForIm success.");
        // Stored before the callback fires, so code reached from onSuccess can already read the
        // inherited response.
        response = resultBean;
        if (callback != null) {
            callback.onSuccess(code, msg, resultBean);
        }

    }

    @Override
    public void onRequestFailed(BanmaNetError error) {
        // A null error is still logged, with a fallback text, and passed to the callback as null.
        NativeLogger.log("FetchWaybillInfoRequest", "getWaybillInfoForIm failed, error: " + (error != null ? error.toString() : "未知错误"));
        if (callback != null) {
            callback.onFailure(error);
        }
    }
}
