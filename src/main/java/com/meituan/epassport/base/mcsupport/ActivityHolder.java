/*
 * Presents a weakly held FragmentActivity through the WeChat login callback interface and ties the
 * LoginByWxApi to the activity's lifecycle. getActivity returns null once the activity has been
 * collected. onAttach and onDetach do nothing. DestroyObserver releases the holder's presenter
 * when the lifecycle reaches ON_DESTROY.
 */
package com.meituan.epassport.base.mcsupport;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.support.v4.app.FragmentActivity;

import com.meituan.epassport.base.thirdparty.loginbywx.LoginByWxApi;
import com.meituan.epassport.base.thirdparty.loginbywx.WxLoginCallback;

import java.lang.ref.WeakReference;

public class ActivityHolder implements WxLoginCallback {
    public WeakReference<FragmentActivity> activityRef;
    public LoginByWxApi presenter;

    public static LoginByWxApi getPresenter(ActivityHolder holder) {
        return holder.presenter;
    }

    @Override
    public FragmentActivity getActivity() {
        return activityRef.get();
    }

    @Override
    public void onAttach() {

    }

    @Override
    public void onDetach() {

    }

    public static class DestroyObserver implements LifecycleObserver {
        public ActivityHolder holder;

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void onDestroy() {
            // The holder and its presenter must both be set before destroy; otherwise this line
            // throws NullPointerException.
            ActivityHolder.getPresenter(holder).release();
        }
    }
}
