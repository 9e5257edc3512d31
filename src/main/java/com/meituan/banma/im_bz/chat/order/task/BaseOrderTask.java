/*
 * A synchronous order-chat step that copies the cached IM permission list into the shared session
 * params. When the list is null or empty, it asks the presenter to fetch the list again, shows an
 * error toast and returns false, which fails this step. It extends the base task of the same
 * simple name in the base package.
 */
package com.meituan.banma.im_bz.chat.order.task;

import com.meituan.banma.base.common.utils.ToastUtils;
import com.meituan.banma.im_bz.ImBzResources;
import com.meituan.banma.im_bz.business.ImBzPresenter;
import com.meituan.banma.im_bz.chat.order.beans.OrderSessionParams;
import com.meituan.banma.im_bz.request.permission.ImPermissionList;

/**
 * Order chat step 1: the IM permissions the server gave (fetched again when missing).
 */
public class BaseOrderTask extends com.meituan.banma.im_bz.chat.order.task.base.BaseOrderTask {
    public BaseOrderTask(OrderSessionParams params) {
        super(params);
    }

    @Override
    public boolean execute() {
        ImPermissionList list = ImBzPresenter.getInstance().fetchPermissionInfo();
        // A null holder, a null list and an empty list are all treated as missing. This attempt
        // returns false whatever the re-request later brings.
        if (list == null || list.permissionList == null || list.permissionList.isEmpty()) {
            ImBzPresenter.getInstance().requestPermissionApiData();
            ToastUtils.show(ImBzResources.string.imbz_start_process_error);
            return false;
        }
        orderSessionParams.setPermissionList(list.permissionList);
        return true;
    }
}
