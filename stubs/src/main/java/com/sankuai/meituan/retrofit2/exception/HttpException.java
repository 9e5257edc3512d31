// Stand-in for the Retrofit fork's error of a non-2xx answer, as the Rx adapter hands it on.
package com.sankuai.meituan.retrofit2.exception;

import com.sankuai.meituan.retrofit2.Response;

public class HttpException extends RuntimeException {
    private final transient Response<?> response;

    public HttpException(Response<?> response) {
        super("HTTP " + response.code() + " " + response.message());
        this.response = response;
    }

    public int code() {
        return response.code();
    }

    public Response<?> response() {
        return response;
    }
}
