package com.meituan.epassport.base.mcsupport;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;

public class ActivityHolder$1 implements LifecycleObserver {
    public ActivityHolder holder;

    /**
     * On destroy the presenter is released; holder and its presenter must be set before this event
     * fires.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        ActivityHolder.getPresenter(holder).release();
    }
}
