/*
 * Implements IRouter by opening a page or URI, either without waiting or waiting for the opened
 * page's activity result. Both open overloads end in the one taking a Context, which swaps a null
 * callback for a no-op one and posts a Runnable through MainThreadBus; that Runnable rejects an
 * empty target and dispatches to openNeedResult or openNotNeedResult. Each path fills in a missing
 * context, uses RouterHelper.openUri for URLs and a page-opening call otherwise, and reports
 * routing failures with the route error code raised by 10000. For results, ActivityTracker issues
 * a request code and holds the callback until the result comes back.
 */
package com.meituan.banma.router.nativecore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.meituan.banma.base.common.MainThreadBus;
import com.meituan.banma.base.common.log.Logger;
import com.meituan.banma.base.common.utils.JsonSerializeException;
import com.meituan.banma.base.common.utils.JsonUtils;
import com.meituan.banma.csi.CsiStateFacade;
import com.meituan.banma.csi.base.ActivityTracker;
import com.meituan.banma.csi.base.CsiError;
import com.meituan.banma.csi.base.ResultCallback;
import com.meituan.banma.csi.bean.RouterResult;
import com.meituan.banma.csi.service.basic.IRouter;
import com.meituan.banma.nativecore.NCAppInfo;
import com.meituan.banma.nativecore.NativeLogger;
import com.meituan.banma.router.base.RouteCallback;
import com.meituan.banma.router.base.RouterHelper;
import com.meituan.banma.router.base.util.UrlUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RouterImpl implements IRouter {
    /**
     * Read by every method's PatchProxy guard: when PatchProxy.isSupport accepts the arguments,
     * accessDispatch handles the call and the rest of the method body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String LAUNCH_MAIN_WITH_URL = "launch_main_with_url";
    public static final int SHIFT_CODE = 10000;

    /**
     * Uses the top activity from CsiStateFacade as the context, so the outcome depends on which
     * activity is in front at call time; if that is null, the later context fallbacks apply.
     */
    @Override
    public void open(String str, boolean needResult, final ResultCallback<RouterResult> resultCallback) {
        Object[] objArr = {str, new Byte(needResult ? (byte) 1 : 0), resultCallback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4964653)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4964653);
            return;
        }
        open(CsiStateFacade.getTopActivity(), str, needResult, resultCallback);
    }

    @Override
    public void open(Context context, final String str, final boolean needResult, ResultCallback<RouterResult> resultCallback) {
        Object[] objArr = {context, str, new Byte(needResult ? (byte) 1 : 0), resultCallback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3693097)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3693097);
            return;
        }
        // Replacing a null callback lets every later step call onSuccess or onError without null
        // checks.
        if (resultCallback == null) {
            resultCallback = new ResultCallback<RouterResult>() {
                @Override
                public void onSuccess(@Nullable RouterResult routerResult) {
                }

                @Override
                public void onError(CsiError csiError) {
                }
            };
        }
        final ResultCallback<RouterResult> resultCallback2 = resultCallback;
        final Context context2 = context;
        // The target is checked and opened only inside the posted Runnable, so this method returns
        // first and every outcome, including an empty target, reaches the caller only through the
        // callback.
        MainThreadBus.post(new Runnable() {
            @Override
            public void run() {
                Object[] objArr2 = {str, resultCallback2, new Byte(needResult ? (byte) 1 : 0), context2};
                ChangeQuickRedirect changeQuickRedirect3 = RouterImpl.changeQuickRedirect;
                if (PatchProxy.isSupport(objArr2, null, changeQuickRedirect3, 4633645)) {
                    PatchProxy.accessDispatch(objArr2, null, changeQuickRedirect3, 4633645);
                } else if (TextUtils.isEmpty(str)) {
                    resultCallback2.onError(new CsiError(10101, "协议错误"));
                } else if (needResult) {
                    RouterImpl.openNeedResult(context2, str, resultCallback2);
                } else {
                    RouterImpl.openNotNeedResult(context2, str, resultCallback2);
                }
            }
        });
    }

    /**
     * Opens the target so that its result comes back to the calling activity under a fresh request
     * code, then converts that result into a RouterResult.
     */
    private static void openNeedResult(Context context, String str, final ResultCallback<RouterResult> resultCallback) {
        Object[] objArr = {context, str, resultCallback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 2775418)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 2775418);
            return;
        }
        // A missing context falls back to ActivityTracker's current context, which may itself be
        // null.
        if (context == null) {
            context = ActivityTracker.getInstance().getCurrentContext();
            NativeLogger.info("IRouter", "openNeedResult传入context为空，使用兜底值：" + context);
        }
        // A result needs an Activity to arrive at, so a null or non-Activity context fails here
        // with NO_AVAILABLE_ACTIVITY before any request code is taken.
        if (!(context instanceof Activity)) {
            NativeLogger.info("IRouter", "openNeedResult失败！无可用activity");
            resultCallback.onError(CsiError.NO_AVAILABLE_ACTIVITY);
            return;
        }
        final Activity activity = (Activity) context;
        final int requestCode = ActivityTracker.getInstance().getRequestCode();
        // The result callback is registered under the request code before the page is opened, so
        // it is already in place when a result with that code arrives.
        ActivityTracker.getInstance().registerResultCallback(activity, requestCode, new ActivityTracker.AvailableResultCallback() {
            @Override
            public void onComplete(int resultCode, Intent intent) {
                Object[] objArr2 = {resultCallback, new Integer(resultCode), intent};
                ChangeQuickRedirect changeQuickRedirect3 = RouterImpl.changeQuickRedirect;
                if (PatchProxy.isSupport(objArr2, null, changeQuickRedirect3, 4973792)) {
                    PatchProxy.accessDispatch(objArr2, null, changeQuickRedirect3, 4973792);
                    return;
                }
                String resultString = ActivityTracker.getResultString(intent);
                JsonElement jsonElement = null;
                try {
                    // If the result string does not parse as JSON, the failure is only logged and
                    // jsonElement stays null; onSuccess still runs with the result code and the
                    // raw string.
                    jsonElement = JsonUtils.fromJson(resultString, JsonElement.class);
                } catch (JsonSerializeException unused) {
                    Logger.error("IRouter", "解析数据失败，resultJson=" + resultString);
                }
                resultCallback.onSuccess(new RouterResult(resultCode, resultString, jsonElement));
            }
        });
        // Route success does nothing here because success is reported from onComplete once the
        // result arrives; a route failure with code 3 is reported as CsiError 10003.
        RouteCallback routeCallback = new RouteCallback() {
            @Override
            public void onSuccess(@NonNull String url) {
            }

            @Override
            public void onFailure(@NonNull String url, int errorCode) {
                resultCallback.onError(new CsiError(errorCode + 10000, "内部异常"));
            }
        };
        // openUri takes no request code, so for a URL the code travels as a targetRequestCode
        // query parameter; other targets pass it directly to openPageForResult.
        if (UrlUtils.isUrl(str)) {
            RouterHelper.openUri(context, appendRequestCode(str, requestCode), routeCallback);
        } else {
            RouterHelper.openPageForResult(activity, str, requestCode, routeCallback);
        }
    }

    private static String appendRequestCode(String str, int requestCode) {
        Object[] objArr = {str, new Integer(requestCode)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 160793)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 160793);
        }
        Uri parse = Uri.parse(str);
        // Replace a request code that the URI already carries, so the result arrives under the registered one.
        if (!TextUtils.isEmpty(parse.getQueryParameter("targetRequestCode"))) {
            // clearQuery keeps scheme, authority, path and fragment; every other parameter is
            // added back with all of its repeated values, and targetRequestCode goes on last.
            Uri.Builder builder = parse.buildUpon().clearQuery();
            for (String name : parse.getQueryParameterNames()) {
                if (!"targetRequestCode".equals(name)) {
                    for (String value : parse.getQueryParameters(name)) {
                        builder.appendQueryParameter(name, value);
                    }
                }
            }
            return builder.appendQueryParameter("targetRequestCode", String.valueOf(requestCode)).build().toString();
        }
        return parse.buildUpon().appendQueryParameter("targetRequestCode", String.valueOf(requestCode)).build().toString();
    }

    /**
     * Opens the target without waiting for a result; success is reported as soon as routing
     * succeeds, with an empty RouterResult.
     */
    private static void openNotNeedResult(Context context, String str, final ResultCallback<RouterResult> resultCallback) {
        Object[] objArr = {context, str, resultCallback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 1410229)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 1410229);
            return;
        }
        // Two fallbacks in turn: ActivityTracker's current context, then the application context,
        // so routing goes ahead even when no activity is available.
        if (context == null) {
            context = ActivityTracker.getInstance().getCurrentContext();
            NativeLogger.info("IRouter", "openNotNeedResult传入context为空，使用兜底值：" + context);
        }
        if (context == null) {
            context = NCAppInfo.getAppContext();
            NativeLogger.info("IRouter", "openNotNeedResult传入context为空，使用全局Context兜底：" + context);
        }
        // Failures use the same plus-10000 mapping as the result path but a different message, so
        // code 3 becomes CsiError 10003 here too.
        RouteCallback routeCallback = new RouteCallback() {
            @Override
            public void onSuccess(@NonNull String url) {
                resultCallback.onSuccess(new RouterResult());
            }

            @Override
            public void onFailure(@NonNull String url, int errorCode) {
                resultCallback.onError(new CsiError(errorCode + 10000, "跳转错误"));
            }
        };
        if (UrlUtils.isUrl(str)) {
            RouterHelper.openUri(context, str, routeCallback);
        } else {
            RouterHelper.openPage(context, str, routeCallback);
        }
    }

    @Override
    public void reLaunch(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6411800)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6411800);
        } else {
            NativeLogger.warn("IRouter", "reLaunch未实现");
        }
    }

    @Override
    public void scanQRCode(String str, boolean needResult, ResultCallback<String> resultCallback) {
        Object[] objArr = {str, new Byte(needResult ? (byte) 1 : 0), resultCallback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6477602)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6477602);
        } else {
            NativeLogger.warn("IRouter", "scanQRCode未实现");
        }
    }
}
