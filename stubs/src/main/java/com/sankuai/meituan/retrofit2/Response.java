// Stand-in for the Retrofit fork's response: the raw response with the body converted (2xx answers only).
package com.sankuai.meituan.retrofit2;

import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.util.List;

public final class Response<T> {
    private final RawResponse raw;
    private final T body;

    private Response(RawResponse raw, T body) {
        this.raw = raw;
        this.body = body;
    }

    public static <T> Response<T> success(T body, RawResponse raw) {
        return new Response<>(raw, body);
    }

    /** a non-2xx answer: no converted body; the raw response keeps the error body */
    public static <T> Response<T> error(RawResponse raw) {
        return new Response<>(raw, null);
    }

    public RawResponse raw() {
        return raw;
    }

    public int code() {
        return raw.code();
    }

    public String message() {
        return raw.reason();
    }

    public List<Header> headers() {
        return raw.headers();
    }

    public boolean isSuccessful() {
        return raw.code() >= 200 && raw.code() < 300;
    }

    public T body() {
        return body;
    }
}
