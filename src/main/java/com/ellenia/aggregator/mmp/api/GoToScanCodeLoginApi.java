/*
 * Starts the account QR-code login scan from the current foreground activity and reports its
 * outcome to the mini-program. goToScanCodeLogin runs the patch check, needs a current activity,
 * and gives AccountBridge.scanQrLogin an anonymous LoginCallback. The callback replies with a
 * code-0 body on success or passes the failure message on with code -1. With no activity the call
 * fails at once.
 */
package com.ellenia.aggregator.mmp.api;

import android.app.Activity;

import com.ellenia.aggregator.app.AppState;
import com.ellenia.aggregator.login.AccountBridge;
import com.meituan.mmp.lib.api.ApiFunction;
import com.meituan.mmp.lib.api.Empty;
import com.meituan.mmp.main.IApiCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class GoToScanCodeLoginApi extends ApiFunction{
    public static ChangeQuickRedirect changeQuickRedirect;


    @Override
    public void onInvoke(String s, Object o, IApiCallback iApiCallback) {
        goToScanCodeLogin(s, (Empty) o, iApiCallback);
    }

    /**
     * params is never read; the call carries no input.
     */
    public void goToScanCodeLogin(String func, Empty params, IApiCallback callback){
        if (PatchProxy.isSupport(new Object[]{func, params, callback}, this, changeQuickRedirect, 989821)) {
            PatchProxy.accessDispatch(new Object[]{func, params, callback}, this, changeQuickRedirect, 989821);
            return;
        }
        Activity context = AppState.getCurrentActivity();
        if (context != null) {
            // The reply comes from onSuccess or onFailure, so the callback waits for the scan flow.
            AccountBridge.scanQrLogin(context, new AccountBridge.LoginCallback() {
                @Override
                public void onSuccess() {
                    try {
                        // Same success shape as the other bridge replies: code 0 and data as the
                        // string "{}".
                        JSONObject object = new JSONObject();
                        object.put("code", 0);
                        object.put("data", "{}");
                        returnSuccess(object, callback);
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFailure(String message) {
                    // The failure message from AccountBridge is forwarded as is, with code -1.
                    returnFail(-1, message, callback);
                }
            });
        } else {
            // Replies synchronously, since no scan flow was started.
            returnFail(-1, "GoToScanCodeLoginApi currentActivity为空，请重试", callback);
        }
    }
}
