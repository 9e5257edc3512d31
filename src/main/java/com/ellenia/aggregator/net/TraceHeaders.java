/*
 * Adds a fresh M-TraceId header to each request that passes through the interceptor.
 * TraceInterceptor delegates to interceptWithTrace, which builds a copy of the request with the
 * header added and hands it on down the chain. Any exception from the chain, including
 * IOException, is rethrown unchanged through sneakyThrow, so the interceptor does not have to
 * declare it.
 */
package com.ellenia.aggregator.net;

import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.IOException;
import java.util.UUID;

public class TraceHeaders {
    public static final Interceptor traceInterceptor = TraceInterceptor.instance;

    public static final String newTraceId() {
        // The two halves of a random UUID are XORed into one long and printed in decimal, so the
        // id may be negative.
        UUID uuid = UUID.randomUUID();
        String tid = Long.toString((uuid
                .getMostSignificantBits() ^ uuid.getLeastSignificantBits()));

        return tid;
    }

    private static RawResponse proceedWithTraceId(Interceptor.Chain chain) throws IOException {
        String traceId = newTraceId();
        Request request =
                chain.request().newBuilder()
                        .addHeader("M-TraceId", traceId)
                        .build();

        return chain.proceed(request);
    }

    public static RawResponse interceptWithTrace(Interceptor.Chain chain) {
        try {
            return proceedWithTraceId(chain);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows the original throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
