/*
 * Holds one shared interceptor instance that adds a new trace id header to each request by
 * delegating to TraceHeaders.interceptWithTrace.
 */
package com.ellenia.aggregator.net;

import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

public class TraceInterceptor implements Interceptor {
    public static final TraceInterceptor instance = new TraceInterceptor();

    @Override public RawResponse intercept(Chain chain) {
        return TraceHeaders.interceptWithTrace(chain);
    }
}
