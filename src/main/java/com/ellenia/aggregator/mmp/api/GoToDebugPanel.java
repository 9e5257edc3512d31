/*
 * Opens PushInfoActivity on top of the current foreground activity for a mini-program call that
 * takes no parameters. The reply is sent right after startActivity returns, so success means the
 * launch was requested, not that the screen did anything. A missing activity, or any exception
 * while launching or building the reply, gives code -1.
 */
package com.ellenia.aggregator.mmp.api;

import android.app.Activity;
import android.content.Intent;

import com.ellenia.aggregator.activity.PushInfoActivity;
import com.ellenia.aggregator.app.AppState;
import com.meituan.mmp.lib.api.ApiFunction;
import com.meituan.mmp.lib.api.Empty;
import com.meituan.mmp.main.IApiCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class GoToDebugPanel extends ApiFunction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onInvoke(String s, Object o, IApiCallback iApiCallback) {
        goToDebugPanel(s, (Empty)o, iApiCallback);
    }

    public void goToDebugPanel(String func, Empty params, IApiCallback callback) {
        if (PatchProxy.isSupport(new Object[]{func, params, callback}, this, changeQuickRedirect, 13770560)) {
            PatchProxy.accessDispatch(new Object[]{func, params, callback}, this, changeQuickRedirect, 13770560);
        } else {
            Activity context = AppState.getCurrentActivity();
            if (context != null) {
                try {
                    Intent intent = new Intent();
                    // The intent targets an explicit class, so no intent resolution takes place.
                    intent.setClass(context, PushInfoActivity.class);
                    context.startActivity(intent);
                    JSONObject object = new JSONObject();
                    object.put("code", 0);
                    object.put("data", "{}");
                    // The success body holds code 0 and data as the literal string "{}".
                    returnSuccess(object, callback);
                } catch (Exception e) {
                    // Launch errors and JSON errors share this reply and message with the
                    // no-activity branch below.
                    returnFail(-1, "GoToDebugPanel currentActivity为空，请重试", callback);
                }
            } else {
                returnFail(-1, "GoToDebugPanel currentActivity为空，请重试", callback);
            }
        }
    }
}
