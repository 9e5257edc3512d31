package com.meituan.banma.im_bz.chat.base.titlebar.base;

import android.view.View;

import com.meituan.banma.im_bz.request.permission.ImPermissionList;
import com.meituan.banma.im_bz.request.startup.ImStartupConfig;

/**
 * One mode of a chat title bar, bound to the bar's view and told about data changes.
 */
public interface ImBzTitleBarCallback<T> {
    void setPermission(ImPermissionList.AreaPermission permission);

    void setWaybillData(T data);

    void bindTitleBar(View rootView, ImPermissionList.AreaPermission permission, ImStartupConfig.Detail startupDetail, T data);
}
