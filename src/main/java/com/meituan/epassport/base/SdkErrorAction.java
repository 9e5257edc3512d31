/*
 * Action1 that forwards each emitted value, cast to Throwable, together with the stored
 * LogoutCallback to a static EPassportSdkManager method.
 */
package com.meituan.epassport.base;

import com.meituan.epassport.base.network.LogoutCallback;

import rx.functions.Action1;

public class SdkErrorAction implements Action1 {
    public final LogoutCallback callback;

    public SdkErrorAction(LogoutCallback callback) {
        this.callback = callback;
    }

    @Override
    public void call(Object obj) {
        EPassportSdkManager.accessor$EPassportSdkManager$lambda1(this.callback, (Throwable) obj);
    }
}
