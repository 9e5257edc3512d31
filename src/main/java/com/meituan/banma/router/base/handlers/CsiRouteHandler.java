/*
 * Route handler that turns a route into a CSI request, using the target as the request name and
 * the "body" parameter, if any, as its argument. The CSI result is mapped back to the route
 * callback without any result data.
 */
package com.meituan.banma.router.base.handlers;

import android.content.Context;

import com.meituan.banma.csi.CsiApi;
import com.meituan.banma.csi.base.CsiError;
import com.meituan.banma.csi.base.CsiRequest;
import com.meituan.banma.csi.base.ResultCallback;
import com.meituan.banma.router.base.RouteCallback;
import com.meituan.banma.router.base.protocol.ProtocolDataBean;
import com.meituan.banma.router.base.ui.RouteHandler;

import java.util.Map;

/**
 * Runs a CSI request: the target names the call, the "body" parameter carries its arguments.
 */
public class CsiRouteHandler<T extends Map<String, String>> implements RouteHandler<T> {
    @Override
    public void handle(Context context, final ProtocolDataBean<T> bean, final RouteCallback callback) {
        // Null route data sends a null body, as does a map without "body".
        CsiApi.sendRequest(new CsiRequest(bean.getTarget(), bean.getData() == null ? null : bean.getData().get("body")), new ResultCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                callback.onSuccess(bean.getTarget());
            }

            @Override
            public void onError(CsiError error) {
                // The CSI error's code becomes the route failure code, so failures here carry CSI
                // codes rather than the router's own 400 or 404.
                callback.onFailure(bean.getTarget(), error.code);
            }
        });
    }

    @Override
    public Class<?> getTargetClass() {
        return Map.class;
    }
}
