/*
 * Opens a URL in the app's own web view for a mini-app: openWebview reads url from the JSONObject,
 * rejects a null parameter or an empty url with code -1, and passes the URL with the current
 * Activity to WebViewLauncher. An exception from the launch is logged and reported as -2;
 * otherwise a reply with code 0 and data "{}" is built by hand and sent.
 */
package com.ellenia.aggregator.mmp.api;

import android.text.TextUtils;

import com.ellenia.aggregator.app.AppState;
import com.ellenia.aggregator.utils.AppLogger;
import com.ellenia.aggregator.web.utils.WebViewLauncher;
import com.meituan.mmp.lib.api.ApiFunction;
import com.meituan.mmp.main.IApiCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

/**
 * 加载原生webview
 */
public class OpenWebviewApi extends ApiFunction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onInvoke(String apiName, Object param, IApiCallback callback) {
        openWebview(apiName, (JSONObject) param, callback);
    }

    public void openWebview(String apiName, JSONObject param, IApiCallback callback) {
        if (PatchProxy.isSupport(new Object[]{apiName, param, callback}, this, changeQuickRedirect, 6403667)) {
            PatchProxy.accessDispatch(new Object[]{apiName, param, callback}, this, changeQuickRedirect, 6403667);
            return;
        }
        try {
            // Starting from an empty url sends a null param into the same empty-url failure below.
            String url = "";
            if (param != null) {
                url = param.optString("url");
            }
            if (TextUtils.isEmpty(url)) {
                returnFail(-1, "\u6253\u5f00webview\u5931\u8d25\uff0curl\u53c2\u6570\u4e3a\u7a7a", callback);
                return;
            }
            WebViewLauncher.openUrl(AppState.getCurrentActivity(), url);
        } catch (Exception e) {
            AppLogger.logError("OpenWebviewApi", e);
            returnFail(-2, "\u6253\u5f00webview\u5931\u8d25", callback);
            return;
        }
        // The success reply sits in its own try, so a JSON error here cannot be reported as a
        // launch failure; such an error is dropped without a reply.
        try {
            JSONObject json = new JSONObject();
            json.put("code", 0);
            json.put("data", "{}");
            returnSuccess(json, callback);
        } catch (Exception e) {
        }
    }
}
