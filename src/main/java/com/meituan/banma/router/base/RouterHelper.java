/*
 * Central route opener: every entry point builds a ProtocolDataBean and passes it to dispatch.
 * dispatch picks the handler for the bean's type from a lazily created PopUiFactory and runs it
 * with a resolved context. Plain route ids take their type and default parameters from the scheme
 * table, which is built once from the annotated fields of every ISchemeDefine service and then
 * cached. Router URLs are merged with their scheme in the same way, web URLs use the H5 type, and
 * other URLs fail with 400. Entry points without a callback report through LOG_CALLBACK.
 */
package com.meituan.banma.router.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.meituan.banma.base.common.AppContextProvider;
import com.meituan.banma.base.common.log.Logger;
import com.meituan.banma.csi.CsiStateFacade;
import com.meituan.banma.router.base.annotation.SchemeId;
import com.meituan.banma.router.base.annotation.SchemeRouteType;
import com.meituan.banma.router.base.define.ISchemeDefine;
import com.meituan.banma.router.base.protocol.ProtocolDataBean;
import com.meituan.banma.router.base.ui.DefaultPopUiFactory;
import com.meituan.banma.router.base.ui.PopUiFactory;
import com.meituan.banma.router.base.ui.RouteHandler;
import com.meituan.banma.router.base.util.RouterUtils;
import com.meituan.banma.router.base.util.UrlUtils;
import com.sankuai.meituan.serviceloader.ServiceLoaderCore;
import com.sankuai.waimai.router.Router;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * Opens routes. A route id is looked up among the schemes the app defines (ISchemeDefine), then
 * among the native pages (RouteTable); a router URL names its route itself; a web URL goes to the
 * H5 handler. Each route is opened by the handler of its route type (PopUiFactory).
 */
public class RouterHelper {
    /**
     * Route type codes passed to getHandlerByType: TYPE_NATIVE is also the fallback for route ids
     * that have no scheme, TYPE_H5 serves web URLs, and TYPE_PAGE serves openPage and
     * openPageForResult.
     */
    public static final int TYPE_NATIVE = 1;
    public static final int TYPE_H5 = 2;
    public static final int TYPE_PAGE = 12;

    /**
     * Used when the caller gives no callback: success is ignored, and failures are only logged
     * with their url and code.
     */
    private static final RouteCallback LOG_CALLBACK = new RouteCallback() {
        @Override
        public void onSuccess(@NonNull String url) {
        }

        @Override
        public void onFailure(@NonNull String url, int code) {
            Logger.error("RouterHelper", "route fail: " + url + ", code " + code);
        }
    };

    /**
     * Both fields are created on first use by their synchronized getters and never replaced, so
     * the class lock guards their creation.
     */
    private static Map<String, ProtocolDataBean<HashMap<String, String>>> schemes;
    private static PopUiFactory popUiFactory;

    /**
     * Registers the native pages of the table.
     */
    public static void init(Application application, RouteTable table) {
        // The application context is stored first, so that dispatch can fall back to it when no
        // activity is on top.
        AppContextProvider.init(application);
        for (Map.Entry<String, Class<? extends Activity>> entry : table.routes.entrySet()) {
            Router.register(entry.getKey(), entry.getValue());
        }
    }

    public static void open(String routeIdOrUrl) {
        open(routeIdOrUrl, null);
    }

    public static void open(String routeIdOrUrl, Map<String, String> params) {
        navigate(routeIdOrUrl, params);
    }

    public static void navigate(String routeIdOrUrl, Map<String, String> params) {
        if (UrlUtils.isUrl(routeIdOrUrl)) {
            String url = routeIdOrUrl;
            if (params != null && !params.isEmpty()) {
                Uri.Builder builder = Uri.parse(url).buildUpon();
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    builder.appendQueryParameter(entry.getKey(), entry.getValue());
                }
                url = builder.build().toString();
            }
            openUri(null, url, LOG_CALLBACK);
            return;
        }
        // Scheme defaults are copied first and caller params second, so a caller's key overrides
        // the scheme's; for example, scheme data {a:1,b:2} with params {b:3} gives {a:1,b:3}.
        ProtocolDataBean<HashMap<String, String>> scheme = getSchemes().get(routeIdOrUrl);
        HashMap<String, String> data = new HashMap<>();
        if (scheme != null && scheme.getData() != null) {
            data.putAll(scheme.getData());
        }
        if (params != null) {
            data.putAll(params);
        }
        // An id with no scheme is sent as a native route carrying only the caller's params, with
        // the id as both target and path.
        int type = scheme != null ? scheme.getType() : TYPE_NATIVE;
        dispatch(null, new ProtocolDataBean<>(type, routeIdOrUrl, routeIdOrUrl, data), LOG_CALLBACK);
    }

    public static void route(String url) {
        openScheme(url, LOG_CALLBACK);
    }

    public static void openScheme(String url, RouteCallback callback) {
        openUri(null, url, callback);
    }

    public static void openUri(Context context, String url, RouteCallback callback) {
        if (RouterUtils.isRouterUrl(url)) {
            ProtocolDataBean<HashMap<String, String>> bean = ProtocolDataBean.parse(url, TYPE_NATIVE);
            ProtocolDataBean<HashMap<String, String>> scheme = getSchemes().get(bean.getTarget());
            // The scheme's type and defaults apply only when the URL has no explicit type
            // parameter, and the URL's own parameters then override the scheme defaults. With an
            // explicit type, the URL's type and parameters are used as they are.
            if (scheme != null && Uri.parse(url).getQueryParameter("type") == null) {
                bean.type = scheme.getType();
                HashMap<String, String> data = new HashMap<>(scheme.getData());
                data.putAll(bean.getData());
                bean.data = data;
            }
            dispatch(context, bean, callback);
        } else if (UrlUtils.isWebUrl(url)) {
            // A web URL opens with the H5 type, with the whole URL as both target and path and no
            // separate parameters.
            dispatch(context, new ProtocolDataBean<>(TYPE_H5, url, url, new HashMap<String, String>()), callback);
        } else {
            // Anything else, including a null or empty url, fails with 400; String.valueOf turns a
            // null url into "null".
            callback.onFailure(String.valueOf(url), 400);
        }
    }

    public static void openPage(Context context, String page, RouteCallback callback) {
        dispatch(context, new ProtocolDataBean<>(TYPE_PAGE, page, page, new HashMap<String, String>()), callback);
    }

    public static void openPageForResult(Activity activity, String page, int requestCode, RouteCallback callback) {
        HashMap<String, String> data = new HashMap<>();
        // The request code is passed to the page handler as the string parameter
        // targetRequestCode, alongside the page name.
        data.put("targetRequestCode", String.valueOf(requestCode));
        dispatch(activity, new ProtocolDataBean<>(TYPE_PAGE, page, page, data), callback);
    }

    @SuppressWarnings("unchecked")
    private static void dispatch(Context context, ProtocolDataBean<HashMap<String, String>> bean, RouteCallback callback) {
        // When no handler is registered for the type, the route fails with 404 before any context
        // is looked up.
        RouteHandler handler = getPopUiFactory().getHandlerByType(bean.getType());
        if (handler == null) {
            callback.onFailure(String.valueOf(bean.getTarget()), 404);
            return;
        }
        // The context falls back from the caller's context to the top activity, and then to the
        // application context stored by init.
        if (context == null) {
            context = CsiStateFacade.getTopActivity();
        }
        if (context == null) {
            context = AppContextProvider.getContext();
        }
        handler.handle(context, bean, callback);
    }

    private static synchronized PopUiFactory getPopUiFactory() {
        if (popUiFactory == null) {
            popUiFactory = new DefaultPopUiFactory();
        }
        return popUiFactory;
    }

    /**
     * The schemes of every ISchemeDefine the service loader lists, by scheme id.
     */
    private static synchronized Map<String, ProtocolDataBean<HashMap<String, String>>> getSchemes() {
        // The table is built only once. For each ISchemeDefine, only public fields marked with
        // both SchemeId and SchemeRouteType are read; fields lacking either annotation are
        // skipped.
        if (schemes == null) {
            schemes = new HashMap<>();
            for (ISchemeDefine define : ServiceLoaderCore.loadServices(ISchemeDefine.class, null)) {
                for (Field field : define.getClass().getFields()) {
                    SchemeId id = field.getAnnotation(SchemeId.class);
                    SchemeRouteType type = field.getAnnotation(SchemeRouteType.class);
                    if (id == null || type == null) {
                        continue;
                    }
                    try {
                        // The field's value is parsed as a router URL only to get its query
                        // parameters. The stored bean uses the annotated type and id, not the
                        // URL's own type or target. When two fields share an id, the one loaded
                        // later replaces the earlier.
                        ProtocolDataBean<HashMap<String, String>> bean = ProtocolDataBean.parse(String.valueOf(field.get(define)), type.value());
                        schemes.put(id.value(), new ProtocolDataBean<>(type.value(), id.value(), id.value(), bean.getData()));
                    } catch (IllegalAccessException e) {
                        // A field that cannot be read is logged and skipped, and the remaining
                        // fields still load.
                        Logger.error("RouterHelper", e);
                    }
                }
            }
        }
        return schemes;
    }
}
