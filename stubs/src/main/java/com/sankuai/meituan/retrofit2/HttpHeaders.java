// Stand-in for the Retrofit fork's header rules: whether a response carries a body.
package com.sankuai.meituan.retrofit2;

import com.sankuai.meituan.retrofit2.raw.RawResponse;

public final class HttpHeaders {

    private HttpHeaders() {
    }

    /** HEAD answers, 1xx, 204 and 304 have none (HTTP/1.1) */
    public static boolean hasBody(String method, RawResponse response) {
        if ("HEAD".equals(method) || response.body() == null) {
            return false;
        }
        int code = response.code();
        return (code >= 200 || code < 100) && code != 204 && code != 304;
    }
}
