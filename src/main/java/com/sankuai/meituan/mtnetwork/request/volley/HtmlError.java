/*
 * A Volley error that MTVolleyRequest returns when parsing a response fails and the response text
 * contains "<html>"; every constructor just forwards to VolleyError.
 */
package com.sankuai.meituan.mtnetwork.request.volley;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

public class HtmlError extends VolleyError {

    public HtmlError() {
    }

    public HtmlError(NetworkResponse networkResponse) {
        super(networkResponse);
    }

    public HtmlError(String exceptionMessage) {
        super(exceptionMessage);
    }

    public HtmlError(String exceptionMessage, Throwable reason) {
        super(exceptionMessage, reason);
    }

    public HtmlError(Throwable cause) {
        super(cause);
    }
}
