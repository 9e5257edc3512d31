/*
 * Exposes stopping continuous location as a mini-program API: onInvoke casts the parameter to
 * Empty, and stopContinueLocation stops the ContinueLocator singleton and then reports success or
 * failure through the callback.
 */
package com.ellenia.aggregator.mmp.api;

import com.ellenia.aggregator.location.ContinueLocator;
import com.ellenia.aggregator.utils.AppLogger;
import com.meituan.mmp.lib.api.ApiFunction;
import com.meituan.mmp.lib.api.Empty;
import com.meituan.mmp.main.IApiCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class StopContinueLocationApi extends ApiFunction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onInvoke(String event, Object param, IApiCallback iApiCallback) {
        stopContinueLocation(event,(Empty) param,iApiCallback);
    }

    public void stopContinueLocation(String event, Empty param, IApiCallback iApiCallback) {
        // When PatchProxy reports a patch for this method id, the call is dispatched to it and the
        // body below is skipped.
        if (PatchProxy.isSupport(new Object[]{event, param, iApiCallback}, this, changeQuickRedirect, 2083676)) {
            PatchProxy.accessDispatch(new Object[]{event, param, iApiCallback}, this, changeQuickRedirect, 2083676);
            return;
        }
        try{
            // Stopping comes before the response is built, so success is only reported once
            // stopContinueLocate has returned without throwing.
            ContinueLocator.getInstance().stopContinueLocate();
            JSONObject successJson = new JSONObject();
            successJson.put("code",0);
            // data is the string "{}", not a nested JSON object.
            successJson.put("data","{}");
            returnSuccess(successJson, iApiCallback);
            AppLogger.logInfo("QY-StopContinueLocationApi","StopContinueLocationApi成功");
        }catch (Exception e){
            AppLogger.logError("QY-StopContinueLocationApi", e);
            returnFail(-1,"StopContinueLocationApi失败", iApiCallback);
            AppLogger.logInfo("QY-StopContinueLocationApi","StopContinueLocationApi失败");
        }
    }
}
