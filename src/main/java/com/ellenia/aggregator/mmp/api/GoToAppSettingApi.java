/*
 * Finds the current foreground activity and opens this app's system settings page from it. The
 * callback receives an empty success response, or a failure with code -1 when there is no activity
 * or opening the page throws.
 */
package com.ellenia.aggregator.mmp.api;

import android.app.Activity;

import com.ellenia.aggregator.app.AppState;
import com.ellenia.aggregator.mmp.MMPManager;
import com.ellenia.aggregator.permission.PermissionUtil;
import com.meituan.mmp.lib.api.ApiFunction;
import com.meituan.mmp.lib.api.Empty;
import com.meituan.mmp.main.IApiCallback;

/**
 * Opens the system settings page of this app on top of the current foreground activity; takes no
 * parameters.
 */
public class GoToAppSettingApi extends ApiFunction {

    @Override
    public void onInvoke(String s, Object o, IApiCallback iApiCallback) {
        // The parameter is only cast; no field of it is read.
        goToAppSetting(s, (Empty) o, iApiCallback);
    }

    public void goToAppSetting(String func, Empty params, IApiCallback callback) {
        Activity context = AppState.getCurrentActivity();
        if (context == null) {
            returnFail(-1, "GoToAppSetting currentActivity为空，请重试", callback);
            return;
        }
        // Any exception raised while opening the settings page becomes a failure, so the callback
        // is still answered.
        try {
            PermissionUtil.openAppSettings(context);
            returnSuccess(MMPManager.buildEmptyResponse(), callback);
        } catch (Exception e) {
            returnFail(-1, "GoToAppSetting失败", callback);
        }
    }
}
