/*
 * Opens ScanCodeSendOrderActivity on top of the current foreground activity for a mini-program
 * call that takes no parameters. Success is sent right after startActivity returns, so it only
 * confirms the launch request, not anything done on that screen. A missing activity or any
 * exception while launching or building the reply gives code -1.
 */
package com.ellenia.aggregator.mmp.api;

import android.app.Activity;
import android.content.Intent;

import com.ellenia.aggregator.activity.ScanCodeSendOrderActivity;
import com.ellenia.aggregator.app.AppState;
import com.meituan.mmp.lib.api.ApiFunction;
import com.meituan.mmp.lib.api.Empty;
import com.meituan.mmp.main.IApiCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class GoToScanCodeSendOrder extends ApiFunction {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public void onInvoke(String s, Object o, IApiCallback iApiCallback) {
        goToScanCodeSendOrder(s, (Empty) o, iApiCallback);
    }

    public void goToScanCodeSendOrder(String func, Empty params, IApiCallback callback) {
        if (PatchProxy.isSupport(new Object[]{func, params, callback}, this, changeQuickRedirect, 545439)) {
            PatchProxy.accessDispatch(new Object[]{func, params, callback}, this, changeQuickRedirect, 545439);
        } else {
            Activity context = AppState.getCurrentActivity();
            if (context != null) {
                try {
                    // An explicit component intent, so no resolution against other apps is
                    // involved.
                    Intent intent = new Intent(context, ScanCodeSendOrderActivity.class);
                    context.startActivity(intent);
                    JSONObject object = new JSONObject();
                    object.put("code", 0);
                    object.put("data", "{}");
                    // The success body holds code 0 and data as the literal string "{}".
                    returnSuccess(object, callback);
                } catch (Exception e) {
                    // Launch and JSON errors share this reply and message with the no-activity
                    // branch below.
                    returnFail(-1, "GoToScanCodeSendOrder currentActivity为空，请重试", callback);
                }
            } else {
                returnFail(-1, "GoToScanCodeSendOrder currentActivity为空，请重试", callback);
            }
        }
    }
}
