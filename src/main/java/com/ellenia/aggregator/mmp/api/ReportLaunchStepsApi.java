/*
 * Ends startup tracking when a mini-app asks: reportLaunchSteps calls LaunchMonitor.finishLaunch
 * and then replies with code 0, and it has no failure reply.
 */
package com.ellenia.aggregator.mmp.api;

import com.ellenia.aggregator.monitor.LaunchMonitor;
import com.meituan.mmp.lib.api.ApiFunction;
import com.meituan.mmp.lib.api.Empty;
import com.meituan.mmp.main.IApiCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

/**
 * 上报冷启动步骤的原生API
 */
public class ReportLaunchStepsApi extends ApiFunction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onInvoke(String apiName, Object param, final IApiCallback callback) {
        reportLaunchSteps(apiName, (Empty) param, callback);
    }

    /**
     * 上报Launch Steps
     */
    public void reportLaunchSteps(String apiName, Empty param, final IApiCallback callback) {
        if (PatchProxy.isSupport(new Object[]{apiName, param, callback}, this, changeQuickRedirect, 11093378)) {
            PatchProxy.accessDispatch(new Object[]{apiName, param, callback}, this, changeQuickRedirect, 11093378);
            return;
        }
        // finishLaunch runs before the reply and outside any try, so an exception from it
        // propagates to the caller and no reply is sent.
        LaunchMonitor.finishLaunch();
        JSONObject response = new JSONObject();
        try {
            // An error from put is ignored and the reply is still sent.
            response.put("code", 0);
        } catch (Exception e) {
        }
        returnSuccess(response, callback);
    }
}
