/*
 * Holds two title bar callbacks and forwards bind, bean and permission updates to the one
 * currently selected. Nothing is active until showPrimaryBar or showSecondaryBar runs. Callers
 * therefore select a bar first, then bind, then send updates. A forward made while no bar is
 * active is a silent no-op.
 */
package com.meituan.banma.im_bz.chat.base.titlebar;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.meituan.banma.base.common.model.BaseBean;
import com.meituan.banma.im_bz.chat.base.titlebar.base.ImBzTitleBarCallback;
import com.meituan.banma.im_bz.request.permission.ImPermissionList;
import com.meituan.banma.im_bz.request.startup.ImStartupConfig;

/**
 * 持有两种模式的标题栏，并把绑定和更新转发给当前选中的那一个。
 */
public class TitleBarModeHolder {
    /**
     * This stays null until a show method runs, and remains null after showPrimaryBar when
     * primaryBar is null.
     */
    public ImBzTitleBarCallback activeBar;
    public @Nullable ImBzTitleBarCallback primaryBar;
    public @NonNull ImBzTitleBarCallback secondaryBar;


    public TitleBarModeHolder(@Nullable ImBzTitleBarCallback primaryBar, @NonNull ImBzTitleBarCallback secondaryBar) {
        this.primaryBar = primaryBar;
        this.secondaryBar = secondaryBar;
    }

    private void setActiveBar(ImBzTitleBarCallback titleBar) {
        activeBar = titleBar;
    }

    public void showPrimaryBar() {
        setActiveBar(primaryBar);
    }

    /**
     * Switching changes only the target of later calls; it does not bind the newly active bar.
     */
    public void showSecondaryBar() {
        setActiveBar(secondaryBar);
    }

    public void bind(View barView,  @NonNull ImPermissionList.AreaPermission areaPermission,
                     @NonNull ImStartupConfig.Detail detailConfig, @Nullable BaseBean bean) {
        if (activeBar == null) {
            return;
        }
        activeBar.bindTitleBar(barView, areaPermission, detailConfig, bean);
    }

    public void updateBean(BaseBean bean) {
        if (activeBar == null) {
            return;
        }
        // Null beans are ignored rather than forwarded.
        if (bean == null) {
            return;
        }
        activeBar.setWaybillData(bean);
    }

    public void updatePermission(ImPermissionList.AreaPermission areaPermission) {
        if (activeBar == null) {
            return;
        }
        if (areaPermission == null) {
            return;
        }
        activeBar.setPermission(areaPermission);
    }
}
