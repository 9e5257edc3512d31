package com.meituan.epassport.base.thirdparty.miniprogram;

import android.support.v4.app.FragmentActivity;

/**
 * The screen a WeChat mini-program is opened from.
 */
public interface MiniProgramCallback {
    FragmentActivity getActivity();
}
