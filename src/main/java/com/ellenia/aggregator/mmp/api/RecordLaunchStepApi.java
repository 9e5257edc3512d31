/*
 * Records one startup step sent by a mini-app: recordLaunchStep reads launchStep from the
 * JSONObject and passes it to LaunchMonitor.recordStep only when it is non-empty and starts with
 * "mmp_". A step such as "mmp_page_ready" is recorded and answered with code 0, while "page_ready"
 * fails with code -1 and the rejected value in the message.
 */
package com.ellenia.aggregator.mmp.api;

import android.text.TextUtils;
import android.util.Log;

import com.ellenia.aggregator.monitor.LaunchMonitor;
import com.ellenia.aggregator.utils.AppLogger;
import com.meituan.mmp.lib.api.ApiFunction;
import com.meituan.mmp.main.IApiCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

/**
 * 记录冷启动步骤API
 */
public class RecordLaunchStepApi extends ApiFunction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onInvoke(String apiName, Object param, IApiCallback callback) {
        recordLaunchStep(apiName, (JSONObject) param, callback);
    }

    /**
     * 记录一个冷启动步骤
     */
    public void recordLaunchStep(String apiName, JSONObject param, IApiCallback callback) {
        if (PatchProxy.isSupport(new Object[]{apiName, param, callback}, this, changeQuickRedirect, 7054318)) {
            PatchProxy.accessDispatch(new Object[]{apiName, param, callback}, this, changeQuickRedirect, 7054318);
            return;
        }
        try {
            if (param != null) {
                String status = param.optString("launchStep");
                if (!TextUtils.isEmpty(status) && status.startsWith("mmp_")) {//仅接受mmp开头的记录
                    LaunchMonitor.recordStep(status);
                    JSONObject response = new JSONObject();
                    try {
                        response.put("code", 0);
                    } catch (Exception e) {
                    }
                    // Any error from put is ignored, so the reply is sent regardless, followed by
                    // a debug log.
                    returnSuccess(response, callback);
                    AppLogger.debug("RecordLaunchStepApi", "\u51b7\u542f\u52a8\u8bb0\u5f55\u6210\u529f");
                } else {
                    returnFail(-1, "\u51b7\u542f\u52a8\u8bb0\u5f55\u5931\u8d25\uff0c\u5165\u53c2\u9519\u8bef\uff1a" + status, callback);
                }
            } else {
                // A null parameter and an invalid step both use code -1; only the message differs.
                returnFail(-1, "\u51b7\u542f\u52a8\u8bb0\u5f55\u5931\u8d25\uff0c\u5165\u53c2\u4e3a\u7a7a", callback);
            }

        } catch (Exception e) {
            // Unexpected exceptions use code -2 and carry the full stack trace text from
            // Log.getStackTraceString in the message.
            returnFail(-2, "\u51b7\u542f\u52a8\u8bb0\u5f55\u5931\u8d25\uff1a"+ Log.getStackTraceString(e), callback);
        }

    }
}
