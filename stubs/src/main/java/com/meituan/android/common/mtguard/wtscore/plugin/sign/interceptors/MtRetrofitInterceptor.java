/*
 * Stand-in for MTGuard's request-signing interceptor: the signing engine is a device guard that is not
 * available here, so requests pass through unsigned.
 */
package com.meituan.android.common.mtguard.wtscore.plugin.sign.interceptors;

import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.IOException;

public class MtRetrofitInterceptor implements Interceptor {
    @Override
    public RawResponse intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
