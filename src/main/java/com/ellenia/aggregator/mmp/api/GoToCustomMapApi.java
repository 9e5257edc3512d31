/*
 * Opens an external navigation app from the mini-program, with a browser page as fallback.
 * goToCustomMap needs the current activity and maps params.mapType to a fixed package through
 * getMapPackage. It builds an ACTION_VIEW intent for jumpMapUrl pinned to that package and asks
 * the PackageManager whether anything can handle it. If nothing can and
 * SystemUtils.isAncoEnabled(false) is false, it opens jumpBrowserUrl instead; otherwise it
 * launches the app. Each path ends in one reply: code -1 for bad input or errors, code 1 for the
 * browser fallback, success for a launched app.
 */
package com.ellenia.aggregator.mmp.api;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.ellenia.aggregator.app.AppState;
import com.ellenia.aggregator.utils.AppLogger;
import com.ellenia.aggregator.utils.SystemUtils;
import com.meituan.mmp.lib.api.ApiFunction;
import com.meituan.mmp.main.IApiCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

import org.json.JSONObject;

public class GoToCustomMapApi extends ApiFunction {
    public static ChangeQuickRedirect changeQuickRedirect;


    @Override
    public void onInvoke(String s, Object o, IApiCallback iApiCallback) {
        goToCustomMap(s, (JSONObject) o, iApiCallback);
    }

    public void goToCustomMap(String func, JSONObject params, IApiCallback callback) {
        if (PatchProxy.isSupport(new Object[]{func, params, callback}, this, changeQuickRedirect, 2447452)) {
            PatchProxy.accessDispatch(new Object[]{func, params, callback}, this, changeQuickRedirect, 2447452);
            return;
        }
        // Without a foreground activity there is nothing to start intents from, so the call fails
        // at once with code -1.
        Activity context = AppState.getCurrentActivity();
        if (context != null) {
            Intent intent;
            try {
                // A missing mapType reads as -1, which getMapPackage turns into an empty package
                // and so a failure. optString gives an empty string for absent URL keys, which the
                // checks below catch. A null params object throws here and lands in the outer
                // catch.
                int mapType = params.optInt("mapType", -1);
                String packageName;
                String customMapUrl = params.optString("jumpMapUrl");
                String browserUrl = params.optString("jumpBrowserUrl");
                intent = new Intent(Intent.ACTION_VIEW);
                // Only mapType 0 gets CATEGORY_DEFAULT; it is added before validation but affects
                // only the resolve query and launch below.
                if (mapType == 0) {
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                }
                // Example: mapType 5 hits the default case, packageName is empty, and the caller
                // gets -1 with 5 quoted in the message.
                packageName = getMapPackage(mapType);
                if (TextUtils.isEmpty(packageName)) {
                    returnFail(-1, "mapType传参异常，传入的mapType为：" + mapType, callback);
                    AppLogger.log("GoToCustomMapApi", "mapType传参异常，传入的mapType为：" + mapType);
                    return;
                }
                if (TextUtils.isEmpty(customMapUrl)) {
                    returnFail(-1, "jumpMapUrl为空，无法跳转到对应App", callback);
                    AppLogger.log("GoToCustomMapApi", "jumpMapUrl为空，无法跳转到对应App");
                    return;
                }
                // setPackage limits both the query and the launch to the chosen app, so other apps
                // that could open the same URL are not considered.
                intent.setData(Uri.parse(customMapUrl)).setPackage(packageName);
                List<ResolveInfo> resolveInfoList = context.getPackageManager().queryIntentActivities(intent, 0);
                // No installed map app handles the URL: fall back to the H5 page in the browser
                if (!SystemUtils.isAncoEnabled(false) && (resolveInfoList == null || resolveInfoList.size() == 0)) {
                    // When isAncoEnabled(false) returns true, the empty-result check is skipped
                    // and the launch below is tried directly, with its own catch for a failed
                    // start.
                    if (TextUtils.isEmpty(browserUrl)) {
                        returnFail(-1, "jumpBrowserUrl为空，无法跳转到对应H5页面", callback);
                        AppLogger.log("GoToCustomMapApi", "jumpBrowserUrl为空，无法跳转到对应H5页面");
                        return;
                    } else {
                        AppLogger.log("GoToCustomMapApi", "无可用App 无法唤起对应App 使用手机浏览器打开App的H5页面");
                        // The fallback intent names no package, so the system picks any handler
                        // for the browser URL; if none exists, the exception reaches the outer
                        // catch.
                        Intent in = new Intent(Intent.ACTION_VIEW);
                        in.setData(Uri.parse(browserUrl));
                        context.startActivity(in);
                        // The browser fallback replies through returnFail with code 1, so the
                        // caller can tell a web fallback apart from success (0) and failure (-1).
                        returnFail(1, "App 唤起失败在浏览器打开H5链接", callback);
                        return;
                    }
                } else {
                    try {
                        AppLogger.log("GoToCustomMapApi", "启动导航App，包名为：" + packageName);
                        context.startActivity(intent);
                    } catch (Exception e) {
                        AppLogger.log("GoToCustomMapApi", "App 启动失败" + e);
                        returnFail(-1, "GoToCustomMapApi App 启动时异常", callback);
                        return;
                    }
                }

                JSONObject object = new JSONObject();
                object.put("code", 0);
                // data is the literal string "{}", not a nested JSON object.
                object.put("data", "{}");
                returnSuccess(object, callback);
                AppLogger.log("GoToCustomMapApi", "地图跳转成功");
            } catch (Exception e) {
                AppLogger.logException("GoToCustomMapApi", e);
                returnFail(-1, "GoToCustomMapApi失败", callback);
                AppLogger.log("GoToCustomMapApi", "GoToCustomMapApi失败");
            }
        } else {
            returnFail(-1, "GoToCustomMapApi currentActivity为空，请重试", callback);
            AppLogger.log("GoToCustomMapApi", "GoToCustomMapApi currentActivity为空，请重试");
        }
    }

    /**
     * Maps 0, 1 and 2 to fixed package names and every other value to an empty string, which
     * goToCustomMap treats as invalid input.
     */
    private String getMapPackage(int mapType) {
        if (PatchProxy.isSupport(new Object[]{new Integer(mapType)}, this, changeQuickRedirect, 3316938)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(mapType)}, this, changeQuickRedirect, 3316938);
        }
        String packageName = "";
        switch (mapType) {
            case 0:
                packageName = "com.autonavi.minimap";
                break;
            case 1:
                packageName = "com.baidu.BaiduMap";
                break;
            case 2:
                packageName = "com.tencent.map";
                break;
            default:
                break;
        }
        return packageName;
    }

}
