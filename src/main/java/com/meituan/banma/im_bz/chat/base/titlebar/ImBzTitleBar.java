/*
 * Builds the business title bar by inflating a common layout and handing it to a
 * TitleBarModeHolder that holds a dialog-mode bar and an action bar. createView selects the
 * primary or secondary bar and binds it to the stored permission, detail config and bean. setBean
 * and setAreaPermission then pass new values to whichever bar was selected.
 */
package com.meituan.banma.im_bz.chat.base.titlebar;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.banma.base.common.model.BaseBean;
import com.meituan.banma.im_bz.ImBzResources;
import com.meituan.banma.im_bz.chat.base.titlebar.base.AbsImBzTitleBar;
import com.meituan.banma.im_bz.request.permission.ImPermissionList;
import com.meituan.banma.im_bz.request.startup.ImStartupConfig;
import com.meituan.banma.nativecore.NativeLogger;

/**
 * ImBz 业务标题栏。
 *
 * 通过 TitleBarModeHolder 管理 Primary/Secondary 两种模式的切换。
 */
public class ImBzTitleBar extends AbsImBzTitleBar {

    public ImPermissionList.AreaPermission areaPermission;
    @Nullable
    public BaseBean bean;
    public ImStartupConfig.Detail detail;
    public TitleBarModeHolder modeHolder;


    /**
     * The dialog-mode bar may be null; primary mode then leaves the holder with no active bar, so
     * binding and later updates do nothing.
     */
    public ImBzTitleBar(@NonNull ImPermissionList.AreaPermission permission,
                        @NonNull ImStartupConfig.Detail detail,
                        @Nullable BaseBean defaultBean,
                        @Nullable DialogModeTitleBar dialogModeTitleBar,
                        @NonNull ActionTitleBar actionTitleBar) {
        this.areaPermission = permission;
        this.bean = defaultBean;
        this.detail = detail;
        this.modeHolder = new TitleBarModeHolder(dialogModeTitleBar, actionTitleBar);
    }

    /**
     * Null beans are dropped, so a bound bean is never cleared through this method.
     */
    public void setBean(@Nullable BaseBean bean) {
        if (modeHolder == null) {
            return;
        }
        if (bean == null) {
            return;
        }
        modeHolder.updateBean(bean);
    }

    public void setAreaPermission(ImPermissionList.AreaPermission areaPermission) {
        if (modeHolder == null) {
            return;
        }
        if (areaPermission == null) {
            return;
        }
        modeHolder.updatePermission(areaPermission);
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        NativeLogger.log("ImBzTitleBar", "createImBzTitleBarView.");

        // With attachToRoot true, inflate returns parent itself, so the view that is bound and
        // returned is the parent holding the inflated layout.
        View view = LayoutInflater.from(context)
                .inflate(ImBzResources.layout.imbz_title_bar_common, parent, true);

        // The mode must be chosen before bind, because bind reaches only the bar that is active at
        // that moment.
        if (isPrimaryMode()) {
            modeHolder.showPrimaryBar();
        } else {
            modeHolder.showSecondaryBar();
        }
        modeHolder.bind(view, areaPermission, detail, bean);

        return view;
    }
}
