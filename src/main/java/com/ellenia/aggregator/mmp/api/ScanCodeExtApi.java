/*
 * Opens the native scanning screen for a mini-app: scanCode needs a current Activity and passes
 * token, title, desc1, desc2 and onlyFromCamera from the JSONObject, together with the callback,
 * to ScanCodeExtActivity.launch. The callback is not answered here on success because it goes
 * along to the activity. A non-null static sCallback on that activity only produces a log line.
 */
package com.ellenia.aggregator.mmp.api;

import android.app.Activity;

import com.ellenia.aggregator.activity.ScanCodeExtActivity;
import com.ellenia.aggregator.app.AppState;
import com.meituan.banma.base.common.log.Logger;
import com.meituan.mmp.lib.api.ApiFunction;
import com.meituan.mmp.main.IApiCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

/**
 * 扫描二维码
 */
public class ScanCodeExtApi extends ApiFunction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onInvoke(String apiName, Object param, final IApiCallback callback) {
        scanCode(apiName, (JSONObject) param, callback);
    }

    /**
     * 打开扫码页面
     */
    public void scanCode(String apiName, JSONObject param, final IApiCallback callback) {
        if (PatchProxy.isSupport(new Object[]{apiName, param, callback}, this, changeQuickRedirect, 14798792)) {
            PatchProxy.accessDispatch(new Object[]{apiName, param, callback}, this, changeQuickRedirect, 14798792);
            return;
        }
        // A leftover sCallback is only logged; the launch below still goes ahead.
        if (ScanCodeExtActivity.sCallback != null) {
            Logger.info("QY-ScanCodeExtApi", "\u626b\u7801\u754c\u9762\u91cd\u590d\u6253\u5f00");
        }
        final Activity activity = AppState.getCurrentActivity();
        if (activity != null) {
            try {
                // A null param throws on the first optString call and is caught below as a -1
                // failure.
                ScanCodeExtActivity.launch(activity, param.optString("token"), param.optString("title"), param.optString("desc1"), param.optString("desc2"), param.optBoolean("onlyFromCamera"), callback);
            } catch (Exception e) {
                Logger.error("QY-ScanCodeExtApi", e.getLocalizedMessage());
                returnFail(-1, "\u51fa\u73b0\u5f02\u5e38", callback);
            }

        } else {
            returnFail(-1, "currentActivity\u4e3a\u7a7a", callback);
            Logger.info("QY-ScanCodeExtApi", "currentActivity\u4e3a\u7a7a");
        }
    }
}
