package com.meituan.epassport.base.mcsupport;

import android.support.v4.app.FragmentActivity;

import com.meituan.epassport.base.thirdparty.loginbywx.LoginByWxApi;
import com.meituan.epassport.base.thirdparty.loginbywx.WxLoginCallback;

import java.lang.ref.WeakReference;

public class ActivityHolder implements WxLoginCallback {
    /**
     * Held weakly so the holder does not keep the activity alive; getActivity returns null once it
     * is collected.
     */
    public WeakReference<FragmentActivity> activityRef;
    public LoginByWxApi presenter;

    /**
     * Static accessor the lifecycle observer uses to reach the presenter.
     */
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
}
