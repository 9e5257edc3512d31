/*
 * Starts continuous location updates for a mini-app. startContinueLocation checks the location
 * permission group, and when isBackground is true it also checks background location permission.
 * It then reads intervalTime in seconds and distance, with defaults, and calls
 * ContinueLocator.startContinueLocate. Every failure, exceptions included, replies with code -1;
 * success replies with code 0 and data "{}".
 */
package com.ellenia.aggregator.mmp.api;

import android.content.Context;

import com.ellenia.aggregator.app.AppState;
import com.ellenia.aggregator.location.ContinueLocator;
import com.ellenia.aggregator.permission.PermissionUtil;
import com.ellenia.aggregator.utils.AppLogger;
import com.meituan.banma.permission.PermissionChecker;
import com.meituan.banma.permission.Permissions;
import com.meituan.mmp.lib.api.ApiFunction;
import com.meituan.mmp.main.IApiCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

/**
 * 开启连续定位
 */
public class StartContinueLocationApi extends ApiFunction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onInvoke(String apiName, Object param, IApiCallback callback) {
        startContinueLocation(apiName, (JSONObject) param, callback);
    }

    /**
     * 开启连续定位
     */
    public void startContinueLocation(String apiName, JSONObject param, IApiCallback callback) {
        if (PatchProxy.isSupport(new Object[]{apiName, param, callback}, this, changeQuickRedirect, 9404077)) {
            PatchProxy.accessDispatch(new Object[]{apiName, param, callback}, this, changeQuickRedirect, 9404077);
            return;
        }
        try {
            Context context = AppState.getAppContext();
            // The foreground permission check comes first, so a missing base permission is
            // reported even when background permission is also missing.
            boolean hasCommonLocation = PermissionChecker.hasPermissions(context, Permissions.Group.LOCATION);
            if (!hasCommonLocation) {
                AppLogger.debug("QY-StartContinueLocationApi", "\u6ca1\u6709\u666e\u901a\u5b9a\u4f4d\u6743\u9650");
                returnFail(-1, "\u6ca1\u6709\u666e\u901a\u5b9a\u4f4d\u6743\u9650", callback);
                return;
            }
            // param is read without a null check, so a null param throws here and ends in the
            // catch below with code -1.
            boolean isBackground = param.optBoolean("isBackground", false);
            if (isBackground && !PermissionUtil.hasBackgroundLocation(context)) {
                AppLogger.debug("QY-StartContinueLocationApi", "\u6ca1\u6709\u540e\u53f0\u5b9a\u4f4d\u6743\u9650");
                returnFail(-1, "\u6ca1\u6709\u540e\u53f0\u5b9a\u4f4d\u6743\u9650", callback);
                return;
            }
            // The defaults apply when a key is absent or cannot be read as a number: 30 seconds
            // for the interval and 10 for distance.
            int intervalTime = param.optInt("intervalTime", 30);
            int distance = param.optInt("distance", 10);

            // intervalTime is converted from seconds to milliseconds, so the default 30 becomes
            // 30000; distance and isBackground pass through unchanged.
            ContinueLocator.getInstance().startContinueLocate(intervalTime * 1000, distance, isBackground);

            JSONObject json = new JSONObject();
            json.put("code", 0);
            json.put("data", "{}");
            returnSuccess(json, callback);
            AppLogger.debug("QY-StartContinueLocationApi", "StartContinueLocationApi\u6210\u529f");

        } catch (Exception e) {
            // The exception is logged with its stack before the generic failure reply.
            AppLogger.logError("QY-StartContinueLocationApi", e);
            returnFail(-1, "StartContinueLocationApi\u5931\u8d25", callback);
            AppLogger.debug("QY-StartContinueLocationApi", "StartContinueLocationApi\u5931\u8d25");
        }
    }
}
