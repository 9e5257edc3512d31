/*
 * Builds and recognises router URLs whose scheme is banma and whose host is router; routerUri is
 * the base to which callers append query parameters.
 */
package com.meituan.banma.router.base.util;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Router URLs: banma://router?target=routeId[&type=routeType][&param=value...].
 */
public class RouterUtils {
    public static final String SCHEME = "banma";
    public static final String HOST = "router";

    public static Uri routerUri() {
        return new Uri.Builder().scheme(SCHEME).authority(HOST).build();
    }

    public static boolean isRouterUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        // Only the scheme and host are checked, case-sensitively through equals; query contents
        // such as target are not validated here.
        return SCHEME.equals(uri.getScheme()) && HOST.equals(uri.getHost());
    }
}
