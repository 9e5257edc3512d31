/*
 * A distinct VolleyError subtype, so callers can tell this failure apart by type; each constructor
 * forwards its argument to the matching VolleyError constructor.
 */
package com.meituan.banma.base.net.engine;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

public class WifiNotLoginError extends VolleyError {

    public WifiNotLoginError() {
        super();
    }

    public WifiNotLoginError(Throwable cause) {
        super(cause);
    }

    public WifiNotLoginError(NetworkResponse response) {
        super(response);
    }
}
