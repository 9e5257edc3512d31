/*
 * onInvoke casts the raw parameters to a JSONObject and passes them to requestBizPayment. That
 * method checks that a foreground activity exists and that tradeNo and payToken are non-empty,
 * then starts the pay SDK. The SDK's listener later completes the callback: success wraps the
 * trade number in an MMPManager response, and failure passes the SDK's code and message through
 * unchanged.
 */
package com.ellenia.aggregator.mmp.api;

import android.app.Activity;
import android.text.TextUtils;

import com.ellenia.aggregator.app.AppState;
import com.ellenia.aggregator.mmp.MMPManager;
import com.meituan.android.bizpaysdk.manager.export.MTBizPayManager;
import com.meituan.banma.nativecore.NativeLogger;
import com.meituan.mmp.lib.api.ApiFunction;
import com.meituan.mmp.main.IApiCallback;

import org.json.JSONObject;

/**
 * Pays a business trade (params tradeNo, payToken) through the pay SDK on top of the current
 * foreground activity, and answers with the trade's outcome.
 */
public class BizPaymentApi extends ApiFunction {

    @Override
    public void onInvoke(String s, Object o, IApiCallback iApiCallback) {
        // Assumes the container passes a JSONObject; any other type fails the cast before any
        // check runs.
        requestBizPayment(s, (JSONObject) o, iApiCallback);
    }

    public void requestBizPayment(String func, JSONObject params, final IApiCallback callback) {
        Activity activity = AppState.getCurrentActivity();
        // optString returns an empty string for a missing key, so a missing value is caught by the
        // emptiness check below.
        String tradeNo = params.optString("tradeNo");
        String payToken = params.optString("payToken");
        // The activity is checked first, so a missing activity is reported even when the
        // parameters are also invalid.
        if (activity == null) {
            returnFail(-1, "BizPayment currentActivity为空，请重试", callback);
            return;
        }
        if (TextUtils.isEmpty(tradeNo) || TextUtils.isEmpty(payToken)) {
            returnFail(-1, "参数异常", callback);
            return;
        }
        MTBizPayManager.INSTANCE.startPay(activity, tradeNo, payToken, new MTBizPayManager.PayResultListener() {
            @Override
            public void onPaySuccess(String tradeNo) {
                // JSONObject.put can throw a JSONException, which is turned into a generic failure
                // with code -1.
                try {
                    JSONObject data = new JSONObject();
                    data.put("tradeNo", tradeNo);
                    returnSuccessForCallback(MMPManager.buildResponse(data.toString()), callback);
                } catch (Exception e) {
                    returnFail(-1, "BizPayment失败", callback);
                }
            }

            @Override
            public void onPayFail(String tradeNo, int code, String message) {
                NativeLogger.log("BizPaymentApi", "pay fail, tradeNo=" + tradeNo + " code=" + code);
                // The SDK's own failure code and message reach the mini-program unchanged.
                returnFail(code, message, callback);
            }
        });
    }
}
