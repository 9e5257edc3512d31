/*
 * Adds a uuid header and a userid header to each outgoing OkHttp request, then passes the request
 * on down the chain.
 */
package com.meituan.banma.locate;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {
    public String uuid;
    public String userId;

    public HeaderInterceptor(String uuid, String userId) {
        this.uuid = uuid;
        this.userId = userId;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        // OkHttp's addHeader rejects null values, so a missing id is sent as an empty header value
        // instead of making the request fail.
        Request request = original.newBuilder()
                .addHeader("uuid",uuid == null ? "" : uuid)
                .addHeader("userid",userId == null ? "" : userId)
                .build();
        return chain.proceed(request);
    }
}
