/*
 * Route handler that shows the route's "message" parameter with ToastUtils and reports the outcome
 * to the callback, using the route target as the url.
 */
package com.meituan.banma.router.banma;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.banma.base.common.utils.ToastUtils;
import com.meituan.banma.router.base.RouteCallback;
import com.meituan.banma.router.base.protocol.ProtocolDataBean;
import com.meituan.banma.router.base.ui.RouteHandler;

import java.util.Map;

/**
 * Shows the route's "message" parameter as a toast.
 */
public class ToastRouteHandler<T extends Map<String, String>> implements RouteHandler<T> {
    @Override
    public void handle(Context context, ProtocolDataBean<T> bean, RouteCallback callback) {
        // The data map may be null. A missing, null or empty message fails with code 400 and shows
        // nothing.
        String message = bean.getData() == null ? null : bean.getData().get("message");
        if (TextUtils.isEmpty(message)) {
            // String.valueOf turns a null target into "null", so the callback's url is never null.
            callback.onFailure(String.valueOf(bean.getTarget()), 400);
            return;
        }
        ToastUtils.show(message);
        callback.onSuccess(String.valueOf(bean.getTarget()));
    }

    @Override
    public Class<?> getTargetClass() {
        return Map.class;
    }
}
