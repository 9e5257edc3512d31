package com.meituan.banma.nativecore.utils;

import android.support.annotation.Nullable;

import com.meituan.banma.nativecore.NCAppInfo;
import com.meituan.banma.nativecore.NativeLogger;

import java.util.List;

/**
 * Looks up service implementations through ServiceLoaderCore. It initializes ServiceLoaderCore on
 * demand with the app context and the shared error callback. Lookup and init failures are logged
 * through NativeLogger.
 */
public class ServiceLoaderUtils {

    @Nullable
    public static <T> T getService(Class<T> service, String key) {
        // Callers need no prior setup, because each lookup checks for initialization first.
        if (!com.sankuai.meituan.serviceloader.ServiceLoaderCore.isInitialized()) {
            NativeLogger.log("NCUtils", "ServiceLoader未初始化，执行初始化");
            com.sankuai.meituan.serviceloader.ServiceLoaderCore.init(NCAppInfo.getAppContext(), ServiceLoaderErrorCallback.INSTANCE);
        }

        List<T> services = com.sankuai.meituan.serviceloader.ServiceLoaderCore.loadServices(service, key);
        // When several implementations match, the first one in the list wins. A null or empty
        // result is logged with the class and key, and null is returned.
        if (services != null && services.size() > 0) {
            return services.get(0);
        }
        NativeLogger.log("NCUtils", "getService fail! service=" + service + ", key=" + key);
        return null;
    }

    private static void reportInitError(Throwable throwable) {
        NativeLogger.log("NCUtils", "ServiceLoader初始化失败");
        NativeLogger.log("NCUtils", throwable);
    }

    /**
     * Called by ServiceLoaderErrorCallback. It only logs the failure and does not rethrow it.
     */
    public static void handleInitError(Throwable throwable) {
        reportInitError(throwable);
    }

}
