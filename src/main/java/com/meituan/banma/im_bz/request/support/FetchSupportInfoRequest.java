/*
 * Fetches the IM support info for one order or chat and can keep the result in a SupportInfoCache.
 * The caller passes the cache, or null, to the constructor and fills an ImSupportInfoRequestParam
 * in the base class's param field. request sends the param fields plus the presenter's platform
 * code to fetchSupportImInfo and subscribes the base class subscriber on the Android main thread.
 * In onRequestSuccess the response is stored, passed to the callback, stamped with an update time
 * in seconds and cached under the param's cache key; onRequestFailed logs the error and forwards
 * it. Each method first lets PatchProxy dispatch to a registered patch and skips its own body when
 * it does.
 */
package com.meituan.banma.im_bz.request.support;

import com.meituan.banma.base.net.engine.BanmaNetError;
import com.meituan.banma.base.net.time.ServerTime;
import com.meituan.banma.im_bz.business.ImBzPresenter;
import com.meituan.banma.im_bz.chat.order.cache.SupportInfoCache;
import com.meituan.banma.im_bz.request.ImApiClient;
import com.meituan.banma.im_bz.request.ImBzApiService;
import com.meituan.banma.im_bz.request.base.BaseRequest;
import com.meituan.banma.nativecore.NativeLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.android.schedulers.AndroidSchedulers;

public class FetchSupportInfoRequest extends BaseRequest<ImSupportInfoRequestParam, ImSupportInfo> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * May be null; then results only reach the callback and are never cached.
     */
    public SupportInfoCache orderCache;

    public FetchSupportInfoRequest(SupportInfoCache cache) {
        Object[] objArr = {cache};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1790626)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1790626);
            return;
        }
        this.orderCache = cache;
    }

    @Override
    public void request(long j) {
        Object[] objArr = {new Long(j)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12486550)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12486550);
            return;
        }
        // The long argument is not used; every value comes from this.param, which must be set
        // before the call and must be an ImSupportInfoRequestParam because each field is read
        // through a cast. The argument order must match the fetchSupportImInfo declaration.
        // observeOn delivers the result on the Android main thread.
        ImApiClient.getInstance().create(ImBzApiService.class).fetchSupportImInfo(((ImSupportInfoRequestParam) this.param).type, ImBzPresenter.getInstance().getPlatformCode(), ((ImSupportInfoRequestParam) this.param).logisticsOrderId, ((ImSupportInfoRequestParam) this.param).platformId, ((ImSupportInfoRequestParam) this.param).extension, ((ImSupportInfoRequestParam) this.param).currentUserUid, ((ImSupportInfoRequestParam) this.param).channel, ((ImSupportInfoRequestParam) this.param).chatId, ((ImSupportInfoRequestParam) this.param).peerAppId, ((ImSupportInfoRequestParam) this.param).chatType, ((ImSupportInfoRequestParam) this.param).peerUid).observeOn(AndroidSchedulers.mainThread()).subscribe(createSubscriber());
    }

    @Override
    public void onRequestSuccess(int code, String message, ImSupportInfo response) {
        Object[] objArr = {new Integer(code), message, response};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3112230)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3112230);
            return;
        }
        NativeLogger.info("FetchSupportInfoRequest", "fetchSupportImInfo success.");
        // Stored first, so this.response is already set when the callback runs.
        this.response = response;
        if (this.callback != null) {
            this.callback.onSuccess(code, message, response);
        }
        // The callback has already seen this same object before updateTime is stamped below.
        // ServerTime.now() divided by 1000 gives seconds, the unit of updateTime: for example
        // 5,000,999 becomes 5,000.
        if (this.orderCache != null) {
            response.updateTime = ServerTime.now() / 1000;
            // The key depends on the channel; see
            // ImSupportInfoRequestParam.getSupportInfoCacheKey.
            String supportInfoCacheKey = this.param.getSupportInfoCacheKey();
            this.orderCache.putSupportInfo(supportInfoCacheKey, response);
        }
    }

    @Override
    public void onRequestFailed(BanmaNetError error) {
        Object[] objArr = {error};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6743012)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6743012);
            return;
        }
        // When error is null the log shows a fixed text meaning unknown error, and the null is
        // still passed to the callback.
        NativeLogger.info("FetchSupportInfoRequest", "fetchSupportImInfo failed, error: " + (error != null ? error.toString() : "未知错误"));
        if (this.callback != null) {
            this.callback.onFailure(error);
        }
    }
}
