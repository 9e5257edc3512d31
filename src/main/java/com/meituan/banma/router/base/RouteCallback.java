package com.meituan.banma.router.base;

import android.support.annotation.NonNull;

/**
 * Result of opening a route: the page opened, or the route failed with a code.
 */
public interface RouteCallback {
    void onSuccess(@NonNull String url);

    void onFailure(@NonNull String url, int code);
}
