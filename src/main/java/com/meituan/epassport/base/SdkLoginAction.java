/*
 * Action1 that captures a token and a LogoutCallback and, for each emitted value, casts it to
 * EPassportApiResponse and passes all three to a static EPassportSdkManager method.
 */
package com.meituan.epassport.base;

import com.meituan.epassport.base.network.LogoutCallback;
import com.meituan.epassport.base.network.model.EPassportApiResponse;

import rx.functions.Action1;

public class SdkLoginAction implements Action1 {
    public final String token;
    public final LogoutCallback callback;

    public SdkLoginAction(String token, LogoutCallback callback) {
        this.token = token;
        this.callback = callback;
    }

    @Override
    public void call(Object obj) {
        EPassportSdkManager.accessor$EPassportSdkManager$lambda0(token, callback, (EPassportApiResponse) obj);
    }
}
