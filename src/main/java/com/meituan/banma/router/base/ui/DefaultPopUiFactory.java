/*
 * Supplies route handlers to the base factory's type dispatch. Each handler is looked up once, at
 * construction, from ServiceLoaderUtils under a TYPE_ key and kept in a public field. Most getters
 * return the stored field unchanged, so a type whose lookup left the field null yields null to the
 * caller. The native and toast getters instead fall back to a built-in handler when their field is
 * null.
 */
package com.meituan.banma.router.base.ui;

import com.meituan.banma.nativecore.utils.ServiceLoaderUtils;
import com.meituan.banma.router.banma.ToastRouteHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DefaultPopUiFactory extends PopUiFactory {
    /**
     * Every PatchProxy.isSupport check in this class consults this holder; when it supports a
     * method's id, the dispatched result replaces that method's own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Handler fields are public and not final, so code holding the factory can swap any of them
     * after construction, and the getters return the new value.
     */
    public RouteHandler nativeHandler;
    public RouteHandler h5Handler;
    public RouteHandler mmpHandler;
    public RouteHandler mrnHandler;
    public RouteHandler flutterHandler;
    public RouteHandler dialogHandler;
    public RouteHandler floatHandler;
    public RouteHandler notifyHandler;
    public RouteHandler toastHandler;
    public RouteHandler logicHandler;
    public RouteHandler apiHandler;

    public DefaultPopUiFactory() {
        // When PatchProxy takes this call, none of the lookups run and every handler field stays
        // null unless set elsewhere.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10051430)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10051430);
        } else {
            this.nativeHandler = ServiceLoaderUtils.getService(RouteHandler.class, "TYPE_NATIVE");
            this.h5Handler = ServiceLoaderUtils.getService(RouteHandler.class, "TYPE_H5");
            this.mmpHandler = ServiceLoaderUtils.getService(RouteHandler.class, "TYPE_MMP");
            this.mrnHandler = ServiceLoaderUtils.getService(RouteHandler.class, "TYPE_MRN");
            this.flutterHandler = ServiceLoaderUtils.getService(RouteHandler.class, "TYPE_FLUTTER");
            this.dialogHandler = ServiceLoaderUtils.getService(RouteHandler.class, "TYPE_DIALOG");
            this.floatHandler = ServiceLoaderUtils.getService(RouteHandler.class, "TYPE_FLOAT");
            this.notifyHandler = ServiceLoaderUtils.getService(RouteHandler.class, "TYPE_NOTIFY");
            this.toastHandler = ServiceLoaderUtils.getService(RouteHandler.class, "TYPE_TOAST");
            this.logicHandler = ServiceLoaderUtils.getService(RouteHandler.class, "TYPE_LOGIC");
            this.apiHandler = ServiceLoaderUtils.getService(RouteHandler.class, "TYPE_API");
        }
    }

    @Override
    public RouteHandler getNativeHandler() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10858513)) {
            return (RouteHandler) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10858513);
        } else if (this.nativeHandler != null) {
            return this.nativeHandler;
        } else {
            // A new NativeRouteHandler is created on each call rather than cached, so a null
            // lookup costs one allocation per native route.
            return new NativeRouteHandler();
        }
    }

    @Override
    public RouteHandler getH5Handler() {
        // No fallback here: a null field flows straight back through getHandlerByType.
        return this.h5Handler;
    }

    @Override
    public RouteHandler getDialogHandler() {
        return this.dialogHandler;
    }

    @Override
    public RouteHandler getFloatHandler() {
        return this.floatHandler;
    }

    @Override
    public RouteHandler getNotifyHandler() {
        return this.notifyHandler;
    }

    @Override
    public RouteHandler getToastHandler() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1668122)) {
            return (RouteHandler) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1668122);
        } else if (this.toastHandler != null) {
            return this.toastHandler;
        } else {
            // Same fallback shape as getNativeHandler: a fresh ToastRouteHandler per call when the
            // service lookup left the field null.
            return new ToastRouteHandler();
        }
    }

    @Override
    public RouteHandler getLogicHandler() {
        return this.logicHandler;
    }

    @Override
    public RouteHandler getApiHandler() {
        return this.apiHandler;
    }

    @Override
    public RouteHandler getMrnHandler() {
        return this.mrnHandler;
    }

    @Override
    public RouteHandler getFlutterHandler() {
        return this.flutterHandler;
    }

    @Override
    public RouteHandler getMmpHandler() {
        return this.mmpHandler;
    }
}
