package com.meituan.epassport.base;

import com.meituan.epassport.base.network.ApiCallback;

import rx.functions.Action1;

/**
 * Rx error action that forwards the emitted Throwable, together with the stored callback, to
 * EPassportSdkManager.
 */
public class SdkErrorAction implements Action1 {
    public final ApiCallback callback;

    public SdkErrorAction(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void call(Object obj) {
        EPassportSdkManager.accessor$EPassportSdkManager$lambda1(this.callback, (Throwable) obj);
    }
}
