/*
 * Maps an integer route type to a RouteHandler. getHandlerByType logs a tag for the chosen type
 * and delegates to one per-type getter. Subclasses supply most getters, while the page and CSI
 * getters have defaults that build a new handler on every call and may be overridden. The dispatch
 * itself is final, so the code-to-getter mapping is the same in every subclass.
 */
package com.meituan.banma.router.base.ui;

import com.meituan.banma.base.common.log.Logger;
import com.meituan.banma.router.base.handlers.CsiRouteHandler;
import com.meituan.banma.router.base.handlers.PageRouteHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class PopUiFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract RouteHandler getApiHandler();

    public abstract RouteHandler getDialogHandler();

    public abstract RouteHandler getFlutterHandler();

    public abstract RouteHandler getFloatHandler();

    public abstract RouteHandler getH5Handler();

    public abstract RouteHandler getLogicHandler();

    public abstract RouteHandler getMmpHandler();

    public abstract RouteHandler getMrnHandler();

    public abstract RouteHandler getNativeHandler();

    public RouteHandler getPageHandler() {
        // Not abstract, so a subclass gets a new PageRouteHandler per call unless it overrides
        // this method.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3514035) ? (RouteHandler) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3514035) : new PageRouteHandler();
    }

    public RouteHandler getCsiHandler() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8617743) ? (RouteHandler) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8617743) : new CsiRouteHandler();
    }

    public abstract RouteHandler getNotifyHandler();

    public abstract RouteHandler getToastHandler();

    /**
     * Returns whatever the chosen getter returns, which may be null when a subclass hands back an
     * unset field.
     */
    public final RouteHandler getHandlerByType(int i) {
        // A dispatched patch result is returned as is, with no log line and no getter call.
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, 12414575)) {
            return (RouteHandler) PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, 12414575);
        }
        // Codes 1–6 and 8–13 each pick a fixed getter; 7, 0, negatives and anything above 13 fall
        // to the logic handler.
        switch (i) {
            case 1:
                Logger.info("PopUIFactoryRoute", new String[]{"POP_NATIVE"});
                return getNativeHandler();
            case 2:
                Logger.info("PopUIFactoryRoute", new String[]{"POP_H5"});
                return getH5Handler();
            case 3:
                Logger.info("PopUIFactoryRoute", new String[]{"POP_DIALOGUE"});
                return getDialogHandler();
            case 4:
                Logger.info("PopUIFactoryRoute", new String[]{"POP_TOAST"});
                return getToastHandler();
            case 5:
                Logger.info("PopUIFactoryRoute", new String[]{"POP_FLOAT"});
                return getFloatHandler();
            case 6:
                Logger.info("PopUIFactoryRoute", new String[]{"POP_NOTIFY"});
                return getNotifyHandler();
            case 8:
                Logger.info("PopUIFactoryRoute", new String[]{"POP_API"});
                return getApiHandler();
            case 9:
                Logger.info("PopUIFactoryRoute", new String[]{"POP_MRN"});
                return getMrnHandler();
            case 10:
                Logger.info("PopUIFactoryRoute", new String[]{"POP_Flutter"});
                return getFlutterHandler();
            case 11:
                Logger.info("PopUIFactoryRoute", new String[]{"POP_MMP"});
                return getMmpHandler();
            case 12:
                Logger.info("PopUIFactoryRoute", new String[]{"POP_PAGE"});
                return getPageHandler();
            case 13:
                Logger.info("PopUIFactoryRoute", new String[]{"POP_CSI"});
                return getCsiHandler();
            default:
                // Example: getHandlerByType(7) logs POP_LOGIC and returns getLogicHandler(),
                // exactly as getHandlerByType(99) would.
                Logger.info("PopUIFactoryRoute", new String[]{"POP_LOGIC"});
                return getLogicHandler();
        }
    }
}
