/*
 * Fetches the IM startup configuration, reads a cached copy back from DataBoard, and pushes the
 * rider's nickname into the IM UI when a response succeeds. It follows the same RequestHolder
 * pattern as the permission request: request sends the platform code through ImBzApiService and
 * subscribes with createSubscriber, onRequestSuccess casts to ImStartupConfig, and getCachedResult
 * parses the cached JSON. PatchProxy can replace any method body when a patch covers it.
 */
package com.meituan.banma.im_bz.request.startup;

import android.text.TextUtils;

import com.meituan.banma.base.common.model.BaseBean;
import com.meituan.banma.base.common.utils.JsonUtils;
import com.meituan.banma.base.net.engine.BanmaNetError;
import com.meituan.banma.databoard.DataBoard;
import com.meituan.banma.im_bz.business.ImBzPresenter;
import com.meituan.banma.im_bz.request.ImApiClient;
import com.meituan.banma.im_bz.request.ImBzApiService;
import com.meituan.banma.im_bz.request.base.RequestHolder;
import com.meituan.banma.nativecore.NativeLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.ui.ImUiManager;

public class StartupConfigRequest extends RequestHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onRequestSuccess(int i, String str, BaseBean baseBean) {
        // A bean that is not an ImStartupConfig throws ClassCastException here, before
        // handleConfigSuccess runs.
        handleConfigSuccess(i, str, (ImStartupConfig) baseBean);
    }

    @Override
    public BaseBean getCachedResult() {
        return loadCachedConfig();
    }

    public ImStartupConfig loadCachedConfig() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15934764)) {
            return (ImStartupConfig) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15934764);
        }
        ImStartupConfig imStartupConfig = null;
        // The key comes from getCacheName, so this read and the removal below target the same
        // entry.
        String string = DataBoard.getInstance().getString(getCacheName(), "");
        try {
            imStartupConfig = JsonUtils.fromJson(string, ImStartupConfig.class);
            return imStartupConfig;
        } catch (Exception e) {
            NativeLogger.error("FetchStartupConfigRequest", e);
            DataBoard.getInstance().remove(getCacheName());
            return imStartupConfig;
        }
    }

    @Override
    public void request(long j) {
        Object[] objArr = {new Long(j)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4999436)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4999436);
        } else {
            // Only the platform code reaches fetchStartupConfig; the subscriber from
            // createSubscriber receives the outcome.
            ImApiClient.getInstance().create(ImBzApiService.class).fetchStartupConfig(ImBzPresenter.getInstance().getPlatformCode()).subscribe(createSubscriber());
        }
    }

    public void handleConfigSuccess(int i, String str, ImStartupConfig imStartupConfig) {
        Object[] objArr = {new Integer(i), str, imStartupConfig};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5315765)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5315765);
            return;
        }
        NativeLogger.info("FetchStartupConfigRequest", "getStartupConfig onRequestSuccess.");
        // Each link of the chain is checked, so a null config, a missing riderInfo, or a null or
        // empty nickName leaves the current nickname unchanged; for example, a response without
        // riderInfo is logged but changes nothing.
        if (imStartupConfig != null && imStartupConfig.riderInfo != null && !TextUtils.isEmpty(imStartupConfig.riderInfo.nickName)) {
            ImUiManager.getInstance().setNickName(imStartupConfig.riderInfo.nickName);
        }
    }

    @Override
    public void onRequestFailed(BanmaNetError banmaNetError) {
        Object[] objArr = {banmaNetError};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11420374)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11420374);
            return;
        }
        // The null check keeps a missing error object from throwing inside the log call.
        NativeLogger.info("FetchStartupConfigRequest", "getStartupConfig onRequestFailed, error: " + (banmaNetError != null ? banmaNetError.toString() : "未知错误"));
    }

    @Override
    public String getCacheName() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3727744)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3727744);
        }
        // Differs from the permission cache key, so the two requests keep their stored JSON under
        // separate entries.
        return "local_startup_config_cache";
    }

    @Override
    public String getItemLocalKey() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7165752)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7165752);
        }
        // Also differs from the permission request's item key.
        return "BMPIMConfigItemLocalKey";
    }
}
