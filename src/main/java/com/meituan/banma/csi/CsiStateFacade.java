/*
 * Read-only static accessors for app state: process foreground flag, current MRN page, current and
 * top Activity, and current H5 page. Each getter delegates to a singleton, and the MRN and H5
 * getters use their service instances without a null check.
 */
package com.meituan.banma.csi;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.meituan.banma.csi.base.ActivityTracker;
import com.meituan.banma.csi.base.CsiProcessLifecycleModel;
import com.meituan.banma.csi.bean.MrnPageInfoBean;
import com.meituan.banma.csi.service.basic.IContainer;
import com.meituan.banma.csi.service.business.ICommon;

/**
 * @Description: CSI状态外发
 */
public class CsiStateFacade {

    /**
     * 应用所属进程，是否前台
     *
     * @return true 前台、false 后台
     */
    public static boolean isForeground() {
        // Reads the stored flag that the main-process lifecycle observer writes, and returns false
        // until one has been written.
        return CsiProcessLifecycleModel.getInstance().isForeground();
    }

    /**
     * @Description: 获取当前MRN页面信息
     */
    @Nullable
    public static MrnPageInfoBean getCurMrnPage() {
        return IContainer.sInstance.getCurMrnPageInfo();
    }

    /**
     * 当前Activity
     */
    @Nullable
    public static Activity getCurActivity() {
        // The current and top Activity both come from ActivityTracker and may be null.
        return ActivityTracker.getInstance().getCurActivity();
    }

    /**
     * 最顶层的Activity
     */
    @Nullable
    public static Activity getTopActivity() {
        return ActivityTracker.getInstance().getTopActivity();
    }

    /**
     * 当前H5Page的信息
     */
    @Nullable
    public static String getCurH5Page() {
        return ICommon.sInstance.getCurH5PageInfo();
    }
}
