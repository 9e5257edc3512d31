/*
 * A ParseError that carries a server's nonzero business code, its message and the raw response
 * text, filled by the three-argument constructor; the other constructors leave code at 0 and both
 * strings null.
 */
package com.sankuai.meituan.mtnetwork.request.volley;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;

public class JsonParseError extends ParseError {
    public String msg;
    public int code;
    public String original;

    public JsonParseError(int code, String msg, String original) {
        super();
        this.code = code;
        this.msg = msg;
        this.original = original;
    }

    public JsonParseError(NetworkResponse networkResponse) {
        super(networkResponse);
    }

    public JsonParseError(Throwable cause) {
        super(cause);
    }
}
