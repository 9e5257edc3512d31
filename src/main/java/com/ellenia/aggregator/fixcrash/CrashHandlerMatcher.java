/*
 * Decides whether a caught crash matches one of the configured handlers and, if so, carries out
 * that handler's response. findMatchingHandler walks the client config's crashHandlerList and
 * returns the first entry whose brand, model, SDK level, thread name and exception keyword all
 * match. handleCrash then shows the toast, optionally finishes the current activity, and reports a
 * crashFix event. listContains is the shared test for the list criteria and is also used by
 * CrashReportFilter.
 */
package com.ellenia.aggregator.fixcrash;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.ellenia.aggregator.config.ConfigModel;
import com.ellenia.aggregator.monitor.MonitorReporter;
import com.meituan.banma.csi.CsiStateFacade;
import com.meituan.banma.csi.utils.PageUtils;
import com.meituan.banma.nativecore.NativeLogger;

import java.util.HashMap;
import java.util.List;

public class CrashHandlerMatcher {

    /**
     * Returns null when the list is null or empty, when nothing matches, or when any step throws,
     * so callers must treat null as no handler; list order decides which of several matching
     * entries wins.
     */
    public static CrashHandlerBean findMatchingHandler(Thread t, Throwable ex) {
        try {
            List<CrashHandlerBean> crashHandlerList = ConfigModel.getInstance().getClientConfig().crashHandlerList;
            if (crashHandlerList == null || crashHandlerList.isEmpty()) {
                // 配置为空，就不用匹配崩溃了
                return null;
            }

            for (CrashHandlerBean handler : crashHandlerList) {
                // The checks stop at the first failure, so the log holds one result line per check
                // up to and including the failing one.
                if (isDeviceBrandMatch(handler)
                        && isDeviceTypeMatch(handler)
                        && isOsVersionMatch(handler)
                        && isThreadMatch(t, handler)
                        && containsKeyword(ex, handler.exceptionKeyword)) {
                    return handler;
                }
            }
        } catch (Exception e) {
            NativeLogger.log("CrashHandlerUtils", Log.getStackTraceString(e));
            return null;
        }

        return null;
    }

    private static boolean isThreadMatch(Thread t, CrashInfoBean handler){
         // A null thread is tested with an empty name, which only a missing or empty threadList,
         // or an empty entry in it, accepts.
         boolean result = listContains(handler.threadList, t != null ? t.getName() : "");
         NativeLogger.log("CrashHandlerUtils", "isMatchThread reuslt：" + result);
         return result;
    }


    // 判断异常链中是否有关键字
    private static boolean containsKeyword(Throwable e, @NonNull String keyword) {
        Throwable cause = e;
        while (cause != null) {
            String message = cause.getMessage();
            if (keyword != null && message != null && message.contains(keyword)) {
                NativeLogger.log("CrashHandlerUtils", "containsKeyword: " + keyword +" ,result :true");
                return true;
            }
            cause = cause.getCause();
        }
        NativeLogger.log("CrashHandlerUtils", "containsKeyword: " + keyword +" ,result :false");
        return false;
    }


    public static boolean isOsVersionMatch(@NonNull CrashInfoBean handler) {
        boolean result = CrashHandlerMatcher.listContains(handler.osVersionList, Build.VERSION.SDK_INT);
        NativeLogger.log("CrashHandlerUtils", "isMatchOsVersion reuslt：" + result);
        return result;
    }

    public static boolean isDeviceTypeMatch(@NonNull CrashInfoBean handler) {
        boolean result = CrashHandlerMatcher.listContains(handler.deviceTypeList, Build.MODEL);
        NativeLogger.log("CrashHandlerUtils", "isMatchDeviceType reuslt：" + result);
        return result;
    }

    public static boolean isDeviceBrandMatch(@NonNull CrashInfoBean handler) {
        boolean result = CrashHandlerMatcher.listContains(handler.deviceBrandList, Build.BRAND);
        NativeLogger.log("CrashHandlerUtils", "isMatchDeviceBrand reuslt：" + result);
        return result;
    }

    /**
     * A null or empty list acts as a wildcard and returns true. Strings compare ignoring case, so
     * "abc" in the list matches a brand of "ABC"; other types use equals, so osVersionList [28,
     * 29] matches SDK level 29.
     */
    public static <T> boolean listContains(List<T> list, T value) {
        if (list == null || list.isEmpty()) {
            return true;
        }

        for (T item : list) {
            if (item instanceof String && value instanceof String) {
                if (((String) item).equalsIgnoreCase((String) value)) {
                    return true;
                }
            } else if (value.equals(item)) {
                return true;
            }
        }
        return false;
    }

    public static void handleCrash(CrashHandlerBean handler, Throwable ex) {
        // 展示吐司
        if (!TextUtils.isEmpty(handler.showToastMsg)) {
            com.meituan.banma.base.common.utils.ToastUtils.show(handler.showToastMsg);
            NativeLogger.log("CrashHandlerUtils", "show toast:" + handler.showToastMsg);
        }

        // Any other action value leaves the page open, while the toast and the report still
        // happen.
        if (handler.action == CrashHandlerBean.ACTION_CLOSE_CURRENT_PAGE) {
            closeCurrentPage();
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("curPageDes", PageUtils.getCurrentPageDescription());
        map.put("trace", Log.getStackTraceString(ex));
        // This is the name of the thread running handleCrash, which can differ from the thread
        // that crashed, since that thread is not passed in.
        map.put("threadName", Thread.currentThread().getName());
        map.put("deviceModel", Build.MODEL);
        map.put("deviceBrand", Build.BRAND);

        MonitorReporter.trackEvent("crashFix", map);
    }

    /**
     * Does nothing when no activity is tracked.
     */
    private static void closeCurrentPage() {
        Activity act = CsiStateFacade.getCurActivity();

        if (act != null) {
            act.finish();
            NativeLogger.log("CrashHandlerUtils", "close current act:" + act);

        }
    }
}
