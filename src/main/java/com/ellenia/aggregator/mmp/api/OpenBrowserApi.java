/*
 * Opens a URL from a mini-app in an external app: openBrowser requires a current Activity, a
 * non-null JSONObject and a non-empty url field, then starts an ACTION_VIEW intent on the parsed
 * URI and replies with MMPManager's empty response. Every failure is reported with code -1,
 * including an exception from startActivity when nothing can handle the URI, so callers tell the
 * cases apart only by message.
 */
package com.ellenia.aggregator.mmp.api;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ellenia.aggregator.app.AppState;
import com.ellenia.aggregator.mmp.MMPManager;
import com.ellenia.aggregator.utils.AppLogger;
import com.meituan.mmp.lib.api.ApiFunction;
import com.meituan.mmp.main.IApiCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

/**
 * openBrowser API
 */

public class OpenBrowserApi extends ApiFunction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onInvoke(String apiName, Object param, IApiCallback callback) {
        openBrowser(apiName, (JSONObject) param, callback);

    }

    /**
     * 打开一个外部浏览器的网页
     */
    public void openBrowser(String apiName, JSONObject params, IApiCallback callback) {
        // When changeQuickRedirect supports this method, the call is handed to
        // PatchProxy.accessDispatch and nothing below runs.
        if (PatchProxy.isSupport(new Object[]{apiName, params, callback}, this, changeQuickRedirect, 396145)) {
            PatchProxy.accessDispatch(new Object[]{apiName, params, callback}, this, changeQuickRedirect, 396145);
            return;
        }
        Activity activity = AppState.getCurrentActivity();
        if (activity != null) {
            try {
                if (params == null) {
                    AppLogger.debug("qy-OpenBrowserApi", "\u6253\u5f00\u6d4f\u89c8\u5668\u5931\u8d25\uff0c\u53c2\u6570\u4e3a\u7a7a");
                    returnFail(-1, "\u6253\u5f00\u6d4f\u89c8\u5668\u5931\u8d25\uff0c\u53c2\u6570\u4e3a\u7a7a", callback);
                    return;
                }
                String url = params.optString("url");
                AppLogger.debug("qy-OpenBrowserApi", "open " + url);
                // A url that is absent or empty fails here, before any intent is built.
                if (TextUtils.isEmpty(url)) {
                    returnFail(-1, "\u6253\u5f00\u6d4f\u89c8\u5668\u5931\u8d25\uff0curl\u53c2\u6570\u4e3a\u7a7a", callback);
                } else {
                    Intent i = new Intent();
                    i.setAction(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    activity.startActivity(i);
                    // The reply is sent only after startActivity has returned without throwing.
                    JSONObject jsonObject = MMPManager.buildEmptyResponse();
                    returnSuccess(jsonObject, callback);
                }
            } catch (Exception e) {
                returnFail(-1, "\u51fa\u73b0\u5f02\u5e38", callback);
            }

        } else {
            returnFail(-1, "currentActivity\u4e3a\u7a7a", callback);
        }
    }
}
