/*
 * Handles a bridge call that starts an update check on the current activity through UpdateModel.
 * It replies with code 0 and data "{}" as soon as checkForUpdate returns, so the reply carries no
 * update result. With no current activity it fails with -1.
 */
package com.ellenia.aggregator.mmp.api;

import android.app.Activity;

import com.ellenia.aggregator.app.AppState;
import com.ellenia.aggregator.update.UpdateModel;
import com.meituan.mmp.lib.api.ApiFunction;
import com.meituan.mmp.lib.api.Empty;
import com.meituan.mmp.main.IApiCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class CheckUpdateApi extends ApiFunction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onInvoke(String api, Object data, IApiCallback callback) {
        checkUpdate(api, (Empty) data, callback);
    }

    /**
     * 检查更新的方法
     */
    public void checkUpdate(String api, Empty data, IApiCallback callback) {
        if (PatchProxy.isSupport(new Object[]{api, data, callback}, this, changeQuickRedirect, 14120416)) {
            PatchProxy.accessDispatch(new Object[]{api, data, callback}, this, changeQuickRedirect, 14120416);
            return;
        }

        Activity activity = AppState.getCurrentActivity();

        if (activity != null) {
            try {
                UpdateModel updateModel = new UpdateModel();
                // A new UpdateModel is made for each call, and nothing here keeps it after the
                // method returns.
                updateModel.checkForUpdate(activity);

                JSONObject object = new JSONObject();
                object.put("code", 0);
                object.put("data", "{}");
                returnSuccess(object, callback);
            } catch (Exception e) {

            }
        } else {
            returnFail(-1, "CheckUpdateApi currentActivity为空，请重试", callback);
        }
    }
}
