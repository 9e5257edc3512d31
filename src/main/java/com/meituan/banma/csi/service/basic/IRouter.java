/*
 * Router operations callers reach through CSI. sInstance is looked up once, when the interface is
 * first initialized, and stays null if no implementation is registered.
 */
package com.meituan.banma.csi.service.basic;

import android.content.Context;

import com.meituan.banma.csi.annotation.ICsi;
import com.meituan.banma.csi.base.CsiDispatcher;
import com.meituan.banma.csi.base.ResultCallback;
import com.meituan.banma.csi.bean.RouterResult;

/**
 * Opens pages by route or URL.
 */
public interface IRouter extends ICsi {
    IRouter sInstance = CsiDispatcher.getService(IRouter.class);

    void open(String url, boolean needResult, ResultCallback<RouterResult> callback);

    void open(Context context, String url, boolean needResult, ResultCallback<RouterResult> callback);

    void reLaunch(String url);

    void scanQRCode(String text, boolean needResult, ResultCallback<String> callback);
}
