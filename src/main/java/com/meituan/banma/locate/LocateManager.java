/*
 * Keeps one shared set of location settings for the app: device and user ids, the report base URL,
 * and tuning counters. A static initializer asks the service loader whether reporting should be
 * turned on, and if so sets the base URL before any instance is used. wrapCallback wraps a result
 * callback so that each fix goes to the caller first. The fix then goes through repeat
 * optimization, which uses the optimizer field of the shared instance.
 */
package com.meituan.banma.locate;

import android.arch.core.util.Function;

import com.meituan.banma.base.common.log.MLog;
import com.meituan.banma.locate.bean.LocationInfo;
import com.meituan.banma.locate.optimize.LocationRepeatOptimizer;
import com.sankuai.meituan.serviceloader.ServiceLoaderCore;

import java.util.ArrayList;
import java.util.List;

public class LocateManager {

    public String uuid; //手机如uuid

    public String uniqueId; //手机如imei

    public String userId;
    public static String baseUrl = "https://locate-monitor.example/";

    public boolean enabled;

    private LocateManager() {
        listeners = new ArrayList<>();
    }

    /**
     * The JVM creates INSTANCE when this holder class is first initialized, so the manager is
     * built lazily and only once.
     */
    public static class SingletonHolder {
        public static final LocateManager INSTANCE = new LocateManager();

        public static LocateManager getInstance() {
            return INSTANCE;
        }
    }

    public static LocateManager getInstance() {
        return SingletonHolder.getInstance();
    }

    public String getUuid() {
        return uuid;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * baseUrl is static, so every user of the manager sees the change; each change is logged.
     */
    public static void setBaseUrl(String url) {
        baseUrl = url;
        MLog.info("LocateManager", "set url: " + url);
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    // 通过服务加载器判断是否需要自动注入上报地址
    static {
        // Only the first service returned is checked. The URL changes only when apply(null)
        // returns Boolean.TRUE. A null or empty list is logged as an exception and the default URL
        // stays.
        List<Function> list = ServiceLoaderCore
                .loadServicesWithArgs(Function.class, "booster.enable");

        if (list == null || list.isEmpty()) {
            MLog.exception("LocateManager", new Throwable("can not find impl"));
        } else {
            if (list.get(0).apply(null) == Boolean.TRUE) {
                MLog.info("LocateManager", "start auto inject url");
                setBaseUrl("https://locate-monitor.example/");
            }
        }
    }

    public ArrayList<LocateCallback> listeners;

    public int intervalSecond = 30;

    public int minIntervalSecond = 10;

    public int errorCount = 0;
    public int successCount = 0;

    public int retryLimit = 1;

    public int cacheSize = 100;

    /**
     * A null listener is ignored; otherwise its locate() runs on the calling thread.
     */
    public void notifyListener(LocateCallback listener) {
        if (listener != null) {
            listener.locate();
        }
    }

    /**
     * Passed to LocationRepeatOptimizer.handleRepeat for each result that goes through a wrapped
     * callback.
     */
    public LocationRepeatOptimizer.RepeatCallback optimizer;

    // 回调定位结果后再对结果做重复优化
    public static LocateCallback.LocationCallback wrapCallback(final LocateCallback.LocationCallback callback) {
        // Captured once, when the wrapper is created; because it is the singleton, every wrapper
        // shares the same optimizer.
        final LocateManager manager = getInstance();
        return new LocateCallback.LocationCallback() {
            @Override
            public void onLocated(LocationInfo locationInfo) {
                // The caller sees the fix before optimization runs. If the caller throws,
                // optimization for that fix is skipped.
                callback.onLocated(locationInfo);
                manager.optimizeLocation(locationInfo);
            }
        };
    }

    /**
     * Runs the repeat handling, then the reboot report. Any exception is logged and not rethrown,
     * so the wrapped callback is not interrupted.
     */
    private void optimizeLocation(LocationInfo info) {
        try {
            LocationRepeatOptimizer.handleRepeat(info, optimizer);
            LocationRepeatOptimizer.reportReboot(info);
        } catch (Exception e) {
            MLog.error("LocateManager", "optimize err: " + e.getMessage());
        }
    }

    public int lastLocateCount = 0;

}
