package com.meituan.banma.router.base.handlers;

import com.meituan.banma.router.base.ui.NativeRouteHandler;

import java.util.Map;

/**
 * Opens a native page by its route id, as NativeRouteHandler does; a "targetRequestCode" parameter
 * opens it for a result.
 */
public class PageRouteHandler<T extends Map<String, String>> extends NativeRouteHandler<T> {
}
