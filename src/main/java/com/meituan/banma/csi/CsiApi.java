/*
 * Static entry points for CSI calls: event reporting, key-value storage, routing, container events
 * and generic requests. Each call is forwarded to a service object held in the static sInstance
 * field of an interface, or to CsiDispatcher for requests. The report and post paths check that
 * their service is present and only log when it is absent. The storage and router paths use their
 * instance directly, so those services must be installed before they are called. Failures are
 * logged through logMessage, which also shows a toast in debug builds.
 */
package com.meituan.banma.csi;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.banma.base.common.utils.ToastUtils;
import com.meituan.banma.csi.base.CsiDispatcher;
import com.meituan.banma.csi.base.CsiRequest;
import com.meituan.banma.csi.base.ResultCallback;
import com.meituan.banma.csi.bean.RouterResult;
import com.meituan.banma.csi.service.basic.IContainer;
import com.meituan.banma.csi.service.basic.IRouter;
import com.meituan.banma.csi.service.basic.IStorage;
import com.meituan.banma.csi.service.business.IMutualCommon;
import com.meituan.banma.csi.utils.CallbackAdapter;
import com.meituan.banma.nativecore.NCAppInfo;
import com.meituan.banma.nativecore.NativeLogger;

import java.util.Map;

/**
 * @Description: API定义，收归统一的调用入口
 */
public class CsiApi {
    // 调测模式
    public static boolean debugMode;

    /**
     * @param event  events的名称
     * @param params event的参数，可以为null
     * @Description: 上报一个事件到大白
     */
    public static void reportEvent(@NonNull String event, @Nullable final Map<String, Object> params) {
        // A delay of 0 goes through the same path as delayed reports, including the null check on
        // the common service.
        reportEventDelayed(event, params, 0L);
    }

    /**
     * 延迟上报事件
     *
     * @param event  events的名称
     * @param params event的参数，可以为null
     * @param delay  延迟
     */
    public static void reportEventDelayed(@NonNull String event, @Nullable final Map<String, Object> params, long delay) {
        // With no common service installed, the event is dropped after logging and the caller is
        // not told.
        if (IMutualCommon.sInstance == null) {
            logMessage("CSI", "report2DaBai fail! IMutualCommon.sInstance is null");
            return;
        }
        IMutualCommon.sInstance.report2DaBai(event, params, delay);
    }

    /**
     * @Description: 获取KV存储
     */
    public static Object getStorage(String key, String defaultValue) {
        // IStorage.sInstance is used without a null check, so the storage service must be set
        // before this call.
        return IStorage.sInstance.getStorage(key, defaultValue);
    }

    /**
     * @Description: 设置KV存储
     */
    public static void setStorage(String key, Object value, boolean needSync) {
        IStorage.sInstance.setStorage(key, value, needSync);
    }

    /**
     * @Description: 路由跳转
     */
    public static void openRouter(String url) {
        // Opens with top set to false and a null callback; CallbackAdapter.wrap still receives
        // that null callback.
        openRouter(url, false, null);
    }

    /**
     * @Description: 路由跳转
     */
    public static void openRouter(String url, boolean top, ResultCallback<RouterResult> callback) {
        // The caller's callback is wrapped under the name "open" before it reaches the router, and
        // IRouter.sInstance must already be set.
        IRouter.sInstance.open(url, top, CallbackAdapter.wrap("open", callback));
    }

    /**
     * @Description: 路由跳转
     */
    public static void openRouter(Context fromContext, String url, boolean top, ResultCallback<RouterResult> callback) {
        // Same as the overload above, but the router is also given the context to navigate from.
        IRouter.sInstance.open(fromContext, url, top, CallbackAdapter.wrap("open", callback));
    }

    /**
     * Description: 抛出事件
     */
    public static void postEvent(@NonNull String name, @Nullable String body) {
        if (IContainer.sInstance == null) {
            logMessage("CSI", "postEvent fail! IContainer.sInstance is null");
            return;
        }
        IContainer.sInstance.postEvent(name, body);
    }

    /**
     * Description: 发送CSI请求
     */
    public static <T> void sendRequest(@NonNull final CsiRequest request, @Nullable final ResultCallback<T> callback) {
        // All routing of the request is left to CsiDispatcher, and the callback may be null.
        CsiDispatcher.dispatch(request, callback);
    }

    private static void logMessage(String tag, final String message) {
        // The toast appears only when debugMode is on and NCAppInfo reports ready, while the
        // native log line below is written in every case.
        if (debugMode && NCAppInfo.isReady()) {
            ToastUtils.show("仅测试包提示：" + message, false);
        }
        NativeLogger.log("CSI", message);
    }
}
