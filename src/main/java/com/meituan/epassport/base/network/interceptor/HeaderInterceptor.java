/*
 * Makes a copy of each outgoing request with the configured app key and uuid headers, then passes
 * that copy down the chain.
 */
package com.meituan.epassport.base.network.interceptor;

import com.meituan.epassport.base.AppConfigHolder;
import com.meituan.epassport.base.SSOEnvConfig;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.IOException;

/**
 * Adds the host app's key and uuid to every account request.
 */
public class HeaderInterceptor implements Interceptor {
    @Override
    public RawResponse intercept(Chain chain) throws IOException {
        SSOEnvConfig config = AppConfigHolder.INSTANCE.getConfig();
        Request.Builder builder = chain.request().newBuilder();
        // Each header is added only when its value is non-null, so a missing value sends no header
        // rather than failing. addHeader appends, so a same-named header already on the request is
        // kept too.
        if (config.getAppKey() != null) {
            builder.addHeader("appKey", config.getAppKey());
        }
        if (config.getUuid() != null) {
            builder.addHeader("uuid", config.getUuid());
        }
        return chain.proceed(builder.build());
    }
}
