/*
 * Reacts to the whole app going to the background, as reported by ProcessLifecycleOwner, by
 * uploading AuroraReporter data; coming to the foreground does nothing.
 */
package com.meituan.banma.launch.boot;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;

/**
 * 监听应用前后台切换。
 */
public class BootLifeCycleObserver implements LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onForeground() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onBackground() {
        // 退到后台时上传启动日志
        BootUtil.uploadAuroraReports();
    }
}
