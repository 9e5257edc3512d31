/*
 * Implements the same title bar callback as PubTitleBarViews and is paired with it in
 * ImBzPubTitleBarAdapter. Both setters are empty, so values passed to them are dropped.
 * bindTitleBar reads no views and sets no listeners. It only writes a log entry, and only when
 * both the root view and the waybill data are present.
 */
package com.meituan.banma.im_bz.chat.pub.titlebar;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.meituan.banma.im_bz.chat.base.titlebar.base.ImBzTitleBarCallback;
import com.meituan.banma.im_bz.request.permission.ImPermissionList;
import com.meituan.banma.im_bz.request.startup.ImStartupConfig;
import com.meituan.banma.im_bz.request.waybill.pub.ImPubWaybillInfo;
import com.meituan.banma.nativecore.NativeLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PubDialogTitleBinder implements ImBzTitleBarCallback<ImPubWaybillInfo.PubWaybillData> {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * No-op: the permission is neither stored nor used.
     */
    @Override
    public void setPermission(ImPermissionList.AreaPermission permission) {

    }

    /**
     * No-op: the waybill data is not kept, so later binds get it only through bindTitleBar's own
     * argument.
     */
    @Override
    public void setWaybillData(@Nullable ImPubWaybillInfo.PubWaybillData waybillData) {

    }

    @Override
    public void bindTitleBar(@NonNull View rootView, @NonNull ImPermissionList.AreaPermission permission, @NonNull ImStartupConfig.Detail startupDetail, @Nullable ImPubWaybillInfo.PubWaybillData waybillData) {
        // When a redirect in changeQuickRedirect supports this call, it handles the call and the
        // body below is skipped.
        if (PatchProxy.isSupport(
                new Object[]{rootView, permission, startupDetail, waybillData},
                this,
                changeQuickRedirect,
                10660094)) {
            PatchProxy.accessDispatch(
                    new Object[]{rootView, permission, startupDetail, waybillData},
                    this,
                    changeQuickRedirect,
                    10660094);
            return;
        }

        // The annotations are not enforced at runtime, so nulls are checked here; a null waybill
        // skips even the log entry.
        if (rootView == null || waybillData == null) {
            return;
        }
        NativeLogger.log("PubDialogTitle", "pub dialog model.");
    }
}
