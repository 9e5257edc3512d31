package com.meituan.epassport.base.thirdparty.loginbywx;

import android.support.v4.app.FragmentActivity;

/**
 * The screen a WeChat login runs from.
 */
public interface WxLoginCallback {
    FragmentActivity getActivity();

    default void onAttach() {
    }

    void onDetach();
}
