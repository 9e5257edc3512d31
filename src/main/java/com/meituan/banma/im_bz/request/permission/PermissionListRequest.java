/*
 * Fetches the permission list from the IM API and reads a cached copy back from DataBoard,
 * following the RequestHolder pattern. request sends the platform code from ImBzPresenter and
 * subscribes with the holder's createSubscriber, while onRequestSuccess and getCachedResult deal
 * in ImPermissionList. Each method first asks Robust's PatchProxy whether a patch covers it and,
 * if so, returns the patch's result instead of running its body.
 */
package com.meituan.banma.im_bz.request.permission;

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

public class PermissionListRequest extends RequestHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onRequestSuccess(int i, String str, BaseBean baseBean) {
        // The cast throws ClassCastException if any other BaseBean subtype arrives; null passes
        // through to handlePermissionSuccess unchanged.
        handlePermissionSuccess(i, str, (ImPermissionList) baseBean);
    }

    @Override
    public BaseBean getCachedResult() {
        return loadCachedPermissionList();
    }

    public ImPermissionList loadCachedPermissionList() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6376510)) {
            return (ImPermissionList) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6376510);
        }
        ImPermissionList imPermissionList = null;
        // The DataBoard key comes from getCacheName, so changing that string stops this method
        // from finding copies saved under the old key.
        String string = DataBoard.getInstance().getString(getCacheName(), "");
        try {
            imPermissionList = JsonUtils.fromJson(string, ImPermissionList.class);
        } catch (Exception e) {
            NativeLogger.error("FetchPermissionInfoRequest", e);
            DataBoard.getInstance().remove(getCacheName());
        }
        return imPermissionList;
    }

    @Override
    public void request(long j) {
        Object[] objArr = {new Long(j)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13742797)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13742797);
        } else {
            // Builds the ImBzApiService proxy from ImApiClient, calls fetchPermissionInfo with the
            // platform code, and hands the result to the subscriber from RequestHolder.
            ImApiClient.getInstance().create(ImBzApiService.class).fetchPermissionInfo(ImBzPresenter.getInstance().getPlatformCode()).subscribe(createSubscriber());
        }
    }

    public void handlePermissionSuccess(int i, String str, ImPermissionList imPermissionList) {
        Object[] objArr = {new Integer(i), str, imPermissionList};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 382726)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 382726);
            return;
        }
        // The received list is not stored here; the method only records the success in the log.
        NativeLogger.info("FetchPermissionInfoRequest", "FetchPermissionInfo onRequestSuccess.");
    }

    @Override
    public void onRequestFailed(BanmaNetError banmaNetError) {
        Object[] objArr = {banmaNetError};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5836490)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5836490);
            return;
        }
        // A null error still yields a log line, with the fixed fallback text in place of toString.
        NativeLogger.info("FetchPermissionInfoRequest", "FetchPermissionInfo onRequestFailed, error: " + (banmaNetError != null ? banmaNetError.toString() : "未知错误"));
    }

    @Override
    public String getCacheName() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16385788)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16385788);
        }
        // loadCachedPermissionList uses this key both to read and to remove a broken entry;
        // StartupConfigRequest has its own.
        return "local_permission_list_cache";
    }

    @Override
    public String getItemLocalKey() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11589433)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11589433);
        }
        // A different string from the cache name, so the two keys cannot collide.
        return "BMPIMPermissionItemLocalKey";
    }
}
