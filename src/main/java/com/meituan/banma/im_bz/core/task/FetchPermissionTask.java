/*
 * Chain step that reads the permission list from ImBzPresenter.fetchPermissionInfo. If the list
 * has entries, the step stores it on the target and hands the target to the next task. Otherwise
 * it logs, reports failure code 103, shows an error toast and asks ImBzPresenter to request
 * permission data, and the chain ends there.
 */
package com.meituan.banma.im_bz.core.task;

import com.meituan.banma.base.common.utils.ToastUtils;
import com.meituan.banma.im_bz.R;
import com.meituan.banma.im_bz.business.ImBzPresenter;
import com.meituan.banma.im_bz.core.base.ChatContracts;
import com.meituan.banma.im_bz.request.permission.ImPermissionList;
import com.meituan.banma.nativecore.NativeLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class FetchPermissionTask<T extends ChatContracts.PermissionStartupListener> extends OpenSessionTask<T> {

    public static ChangeQuickRedirect changeQuickRedirect;

    public void fetchPermission(T t) {
        if(PatchProxy.isSupport(new Object[]{t}, this, changeQuickRedirect, 1841546)){
            PatchProxy.accessDispatch(new Object[]{t}, this, changeQuickRedirect, 1841546);
            return;
        }

        NativeLogger.log(getPermissionLogTag(), "fetchPermission.");
        // A null target stops the chain silently: nothing is reported, toasted or passed on.
        if (t == null) {
            return;
        }
        ImPermissionList permissionList = ImBzPresenter.getInstance().fetchPermissionInfo();
        if (permissionList == null || permissionList.permissionList == null
                || permissionList.permissionList.isEmpty()) {
            NativeLogger.log(getPermissionLogTag(), "fetchPermission failed.");
            // 103 marks this step's failure, while FetchStartupConfigTask reports 104 for its own;
            // the code reaches the stats through reportOpenFailed.
            reportOpenFailed(103);
            ToastUtils.show(R.string.imbz_start_process_error);
            ImBzPresenter.getInstance().requestPermissionApiData();
            return;
        } else {
            t.setPermissionList(permissionList.permissionList);
            passToNext(t);
        }
    }

    public abstract String getPermissionLogTag();
}
