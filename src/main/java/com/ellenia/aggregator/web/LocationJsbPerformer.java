/*
 * Serves the web page's location request through KNB's JSBridge, while the other bridge calls get
 * either a not-supported error or only a log line. getLocation first returns the last recorded
 * location if the shared timestamp is under 15 minutes old; otherwise it checks the Locate.once
 * permission for the sceneToken the page sent. With permission it goes straight to
 * requestSingleLocation; without it, the privacy guard is asked and PermissionCallback routes the
 * answer back through handlePermissionResult. requestSingleLocation writes the timestamp that the
 * cache check reads, then hands the JS handler to LocationModel.
 */
package com.ellenia.aggregator.web;

import android.app.Activity;
import android.text.TextUtils;

import com.ellenia.aggregator.location.LocationHistory;
import com.ellenia.aggregator.location.LocationInfo;
import com.ellenia.aggregator.location.LocationModel;
import com.ellenia.aggregator.location.LocationType;
import com.ellenia.aggregator.permission.PermissionUtil;
import com.ellenia.aggregator.app.AppState;
import com.ellenia.aggregator.utils.AppLogger;
import com.ellenia.aggregator.web.jsbridge.LocationResult;
import com.meituan.banma.databoard.DataBoard;
import com.dianping.titans.js.IJSHandlerDelegate;
import com.dianping.titans.js.JsBridgeResult;
import com.dianping.titansadapter.AbstractJSBPerformer;
import com.dianping.titansmodel.TTShare;
import com.dianping.titansmodel.apimodel.g;
import com.dianping.titansmodel.f;
import com.meituan.android.privacy.interfaces.Privacy;
import com.sankuai.meituan.android.knb.bean.KNBJsErrorInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * KNB Location API JSBridge 实现，提供native能力
 */
public class LocationJsbPerformer extends AbstractJSBPerformer {
    private static final String TAG = "JSBPerformer";

    @Override
    public void getLocation(JSONObject args, final IJSHandlerDelegate<JsBridgeResult> handler) {
        AppLogger.logValues(TAG, "getLocation", args == null ? null : args.toString());
        LocationInfo lastLocation = LocationHistory.getLastLocation();

        // 900000 ms is 15 minutes, and the absolute difference lets a stored timestamp up to 15
        // minutes ahead of the clock count as fresh too. A non-null last location is also
        // required, since the timestamp is written when a request starts, not when a fix arrives.
        if (((Math.abs(System.currentTimeMillis() - DataBoard.getInstance().getLong("sp_last_get_location_time_stamp", 0L)) < 900000) && lastLocation != null)) {
            // 如果15分钟内有定位缓存，就直接使用定位缓存数据
            LocationResult ret = new LocationResult();
            // Only latitude and longitude are copied into the cached answer.
            ret.lat = lastLocation.getLatitude();
            ret.lng = lastLocation.getLongitude();
            handler.successCallback(ret);
            AppLogger.log(TAG, "有定位缓存，返回缓存数据:" + ret.lat + "," + ret.lng);
        } else {
            AppLogger.log(TAG, "缓存已过期，检查权限，并启动一次定位，刷新定位数据");
            
            // 解析 sceneToken
            String sceneToken = null;
            // If sceneToken is absent or cannot be read, it stays null and the permission check
            // still runs with null.
            if (args != null && args.has("sceneToken")) {
                try {
                    sceneToken = args.getString("sceneToken");
                } catch (JSONException e) {
                    // ignore
                }
            }
            
            if (PermissionUtil.hasPermission(AppState.getAppContext(), "Locate.once", sceneToken)) {
                // 有定位权限，获取一次定位
                requestSingleLocation(args, handler, sceneToken);
            } else {
                // 没有定位权限，申请权限
                Activity activity = AppState.getCurrentActivity();
                // Without a current activity the permission request cannot be shown, so the page
                // gets the -100 failure at once.
                if (activity != null) {
                    try {
                        // The callback carries args, handler and sceneToken so
                        // handlePermissionResult can resume this same request; any exception from
                        // the guard is reported as no permission.
                        Privacy.createPermissionGuard().requestPermission(activity, "Locate.once", sceneToken, new PermissionCallback(this, args, handler, sceneToken));
                    } catch (Exception e) {
                        failNoPermission(handler);
                    }
                } else {
                    failNoPermission(handler);
                }
            }
        }
    }
    
    /**
     * 处理权限请求结果回调
     */
    void handlePermissionResult(JSONObject args, IJSHandlerDelegate handler, String sceneToken, String permissionId, int result) {
        // Only a result for Locate.once can continue; any other id fails the call whatever the
        // result.
        if (TextUtils.equals(permissionId, "Locate.once")) {
            // Non-negative results count as granted, negative ones as refused.
            if (result >= 0) {
                AppLogger.log(TAG, "权限请求成功");
                requestSingleLocation(args, handler, sceneToken);
            } else {
                AppLogger.log(TAG, "权限请求失败，原因：" + result);
                failNoPermission(handler);
            }
        } else {
            AppLogger.log(TAG, "权限请求失败，permissionId不匹配");
            failNoPermission(handler);
        }
    }
    
    /**
     * 执行单次定位请求
     */
    private void requestSingleLocation(JSONObject args, IJSHandlerDelegate<JsBridgeResult> handler, String sceneToken) {
        // Written before the location is requested, so the 15-minute window in getLocation starts
        // from this attempt.
        DataBoard.getInstance().putLocal("sp_last_get_location_time_stamp", System.currentTimeMillis());

        AppLogger.log(TAG, "有定位权限，获取一次定位");
        long timeoutSecond = 0;
        int locType = 0;
        try {
            // Both fields share one try, so if timeout is present but not a number the exception
            // skips the locType read and locType stays 0.
            timeoutSecond = args != null && args.has("timeout") ? args.getLong("timeout") : 0;
            locType = args != null && args.has("locType") ? args.getInt("locType") : 0;
        } catch (JSONException e) {
            AppLogger.log(TAG, e);
        }
        AppLogger.log(TAG, "timeout:" + timeoutSecond + ",locType:" + locType);
        // A missing, zero or negative timeout falls back to 10 seconds; for example {"timeout":-5}
        // becomes 10.
        if (timeoutSecond <= 0) {
            timeoutSecond = 10;//默认超时时间
        }
        // locType 1 or below, including the default 0, selects LOC_TYPE_TENCENT, and 2 or above
        // selects LOC_TYPE_MT; a missing locType therefore gives LOC_TYPE_TENCENT.
        LocationType type = locType <= 1 ? LocationType.LOC_TYPE_TENCENT : LocationType.LOC_TYPE_MT;
        // LocationJsHandler wraps the page's handler with the timeout, so the location result
        // reaches the page through it rather than from this method.
        LocationModel.getInstance().requestLocation(new LocationJsHandler(handler, timeoutSecond), sceneToken, type);
    }

    /**
     * 通知业务没有权限
     */
    private void failNoPermission(final IJSHandlerDelegate<JsBridgeResult> handler) {
        JsBridgeResult ret = new JsBridgeResult();
        // The page sees -100 on every no-permission path: refused result, mismatched id, no
        // activity, or an exception from the guard.
        ret.errorCode = -100;
        ret.errorMsg = "没有定位权限，请先申请权限！";
        handler.failCallback(ret);
        AppLogger.log(TAG, "没有定位权限");
    }

    @Override
    public void bind(com.dianping.titansmodel.apimodel.a args, IJSHandlerDelegate<Object> handler) {
        AppLogger.log(TAG, "call bind");
    }


    @Override
    public void login(IJSHandlerDelegate<com.dianping.titansmodel.e> handler) {
        AppLogger.log(TAG, "call login");
    }

    @Override
    public void getCityInfo(IJSHandlerDelegate<com.dianping.titansmodel.c> handler) {
        // getCityInfo and getUserInfo answer with KNB's not-supported error, while bind, login,
        // getFingerprint, logout, pay, share and uploadPhoto only log and never call their
        // handler.
        com.dianping.titansmodel.c ret = new com.dianping.titansmodel.c();
        ret.errorCode = KNBJsErrorInfo.Error_7_Api_Not_Support.getErrorCode();
        ret.errorMsg = KNBJsErrorInfo.Error_7_Api_Not_Support.getErrorMsg();
        handler.failCallback(ret);
    }

    @Override
    public void getUserInfo(IJSHandlerDelegate<f> handler) {
        f ret = new f();
        ret.errorCode = KNBJsErrorInfo.Error_7_Api_Not_Support.getErrorCode();
        ret.errorMsg = KNBJsErrorInfo.Error_7_Api_Not_Support.getErrorMsg();
        handler.failCallback(ret);
    }

    @Override
    public void getFingerprint(com.dianping.titansmodel.apimodel.c args, IJSHandlerDelegate<Object> handler) {
        AppLogger.log(TAG, "call getFingerprint");
    }

    @Override
    public void logout(IJSHandlerDelegate<com.dianping.titansmodel.e> handler) {
        AppLogger.log(TAG, "call logout");
    }

    @Override
    public void pay(com.dianping.titansmodel.apimodel.e args, IJSHandlerDelegate<Object> handler) {
        AppLogger.log(TAG, "call pay");
    }

    @Override
    public void share(com.dianping.titansmodel.apimodel.f args, IJSHandlerDelegate<TTShare> handler) {
        AppLogger.log(TAG, "call share");
    }

    @Override
    public void uploadPhoto(g args, IJSHandlerDelegate<Object> handler) {
        AppLogger.log(TAG, "call uploadPhoto");
    }
}
