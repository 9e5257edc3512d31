/*
 * Fetches the current user's IM settings, the pinned and muted chats, through RequestHolder, and
 * reads a locally stored copy from DataBoard as JSON. A plain execute only logs the outcome.
 * fetchForIntercom first records the data of the triggering intercom message; the success handler
 * then notifies ImGroupMsiNotifier with it and clears it. The two intercom fields are the only
 * state passed from the trigger to the result handlers. getItemLocalKey and getCacheName return
 * fixed keys, and loadCachedUserInfo reads from getCacheName's key.
 */
package com.meituan.banma.im_bz.request.userinfo;

import com.meituan.banma.base.common.model.BaseBean;
import com.meituan.banma.base.common.utils.JsonUtils;
import com.meituan.banma.base.net.engine.BanmaNetError;
import com.meituan.banma.databoard.DataBoard;
import com.meituan.banma.im_bz.business.ImBzPresenter;
import com.meituan.banma.im_bz.common.IntercomMessageBean;
import com.meituan.banma.im_bz.request.ImApiClient;
import com.meituan.banma.im_bz.request.ImBzApiService;
import com.meituan.banma.im_bz.request.base.RequestHolder;
import com.meituan.banma.im_bz.utils.ImGroupMsiNotifier;
import com.meituan.banma.nativecore.NativeLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FetchImUserInfoRequest extends RequestHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by fetchForIntercom and cleared after a successful fetch. A failed fetch leaves it in
     * place, so the next success still notifies with it. A second fetchForIntercom before a
     * success overwrites the first.
     */
    public IntercomMessageBean.IntercomData intercomData;
    /**
     * Position value handed unchanged to ImGroupMsiNotifier together with intercomData.
     */
    public int                              intercomType;

    @Override
    public void onRequestSuccess(int code, String message, BaseBean response) {
        // The response must be an ImUserInfo; any other BaseBean subtype makes this cast throw.
        onUserInfoSuccess(code, message, (ImUserInfo) response);
    }

    @Override
    public String getItemLocalKey() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14087386) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14087386) : "BMPIMPersonalInfoKey";
    }

    @Override
    public BaseBean getCachedResult() {
        // Returns the result of loadCachedUserInfo, which is null when parsing fails.
        return loadCachedUserInfo();
    }

    /**
     * 针对在由透传消息触发的拉取数据，透传消息的postion，发送请求
     */
    public void fetchForIntercom(int postion, IntercomMessageBean.IntercomData intercomData) {
        Object[] objArr = {new Integer(postion), intercomData};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6355300)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6355300);
            return;
        }
        // Both fields are set before execute() so they are already in place when the success
        // handler runs.
        this.intercomType = postion;
        this.intercomData = intercomData;
        execute();
    }

    /**
     * 获取缓存中userinfo
     */
    public ImUserInfo loadCachedUserInfo() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2229217)) {
            return (ImUserInfo) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2229217);
        }
        // Reads the JSON stored under getCacheName(); nothing in this class writes that entry.
        String json = DataBoard.getInstance().getString(getCacheName(), "");
        try {
            return (ImUserInfo) JsonUtils.fromJson(json, ImUserInfo.class);
        } catch (Exception e) {
            NativeLogger.error("FetchImUserInfoRequest", e);
            DataBoard.getInstance().remove(getCacheName());
            return null;
        }
    }

    @Override
    public void request(long extraId) {
        Object[] objArr = {new Long(extraId)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3223295)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3223295);
            return;
        }
        // extraId is not used; only the platform code is sent. No observeOn is applied here,
        // unlike the support and waybill requests, so results arrive on whatever thread the
        // observable emits on.
        ImApiClient.getInstance().create(ImBzApiService.class).fetchUserImInfo(ImBzPresenter.getInstance().getPlatformCode()).subscribe(createSubscriber());
    }

    public void onUserInfoSuccess(int code, String message, ImUserInfo response) {
        Object[] objArr = {new Integer(code), message, response};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5502975)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5502975);
            return;
        }
        NativeLogger.info("FetchImUserInfoRequest", "FetchImUserInfoRequest onRequestSuccess.");
        // Notifies only for fetches started by fetchForIntercom, then clears the data so a later
        // plain fetch does not repeat the notification. The response itself is not read or stored
        // here.
        if (this.intercomData != null) {
            ImGroupMsiNotifier.notifyGroupStickOrSilenceChanged(this.intercomType, this.intercomData);
            this.intercomData = null;
        }
    }

    @Override
    public void onRequestFailed(BanmaNetError error) {
        Object[] objArr = {error};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4243565)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4243565);
            return;
        }
        // Only logs: no callback is invoked and intercomData is kept.
        NativeLogger.info("FetchImUserInfoRequest", "FetchImUserInfoRequest onRequestFailed, error: " + (error != null ? error.toString() : "未知错误"));
    }

    @Override
    public String getCacheName() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9780214) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9780214) : "local_user_info_cache";
    }
}
