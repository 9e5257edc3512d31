/*
 * Contract for one route type: handle performs a request and reports through the callback, and
 * getTargetClass names the payload class.
 */
package com.meituan.banma.router.base.ui;

import android.content.Context;

import com.meituan.banma.router.base.RouteCallback;
import com.meituan.banma.router.base.protocol.ProtocolDataBean;

public interface RouteHandler<T> {
    void handle(Context context, ProtocolDataBean<T> protocolDataBean, RouteCallback routeCallback);

    Class<?> getTargetClass();
}
