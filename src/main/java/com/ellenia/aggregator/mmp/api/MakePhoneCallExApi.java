/*
 * Places a phone call for a mini-app: callPhone checks the CALL_PHONE permission against the
 * application context, then needs a current Activity and a non-null JSONObject before starting an
 * ACTION_CALL intent on a tel: URI built from the phoneNumber field. Each failure path has its own
 * code: 10001 for no permission, 10002 for null params, 10003 for an exception and 10004 for no
 * Activity. After a successful start, the component that handles the intent is reported through
 * MonitorReporter.
 */
package com.ellenia.aggregator.mmp.api;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.ContextCompat;

import com.ellenia.aggregator.app.AppState;
import com.ellenia.aggregator.mmp.MMPManager;
import com.ellenia.aggregator.monitor.MonitorReporter;
import com.meituan.mmp.lib.api.ApiFunction;
import com.meituan.mmp.main.IApiCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

import org.json.JSONObject;

public class MakePhoneCallExApi extends ApiFunction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onInvoke(String apiName, Object params, final IApiCallback callback) {
        callPhone(apiName, (JSONObject) params, callback);
    }

    public void callPhone(String apiName, final JSONObject params, final IApiCallback callback) {
        if (PatchProxy.isSupport(new Object[]{apiName, params, callback}, this, changeQuickRedirect, 9676035)) {
            PatchProxy.accessDispatch(new Object[]{apiName, params, callback}, this, changeQuickRedirect, 9676035);
            return;
        }
        Context context = AppState.getAppContext();
        // The permission check comes before the Activity lookup, so a missing permission yields
        // 10001 even when no Activity exists.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            returnFail(10001, "\u6ca1\u6709\u62e8\u6253\u7535\u8bdd\u6743\u9650", callback);
            return;
        }
        Activity activity = AppState.getCurrentActivity();
        if (activity != null) {
            try {
                if (params == null) {
                    returnFail(10002, "\u53c2\u6570\u4e3a\u7a7a", callback);
                    return;
                }
                // A missing phoneNumber is not rejected here; optString supplies its default and
                // the call intent is still started.
                String phoneNumber = params.optString("phoneNumber");
                final Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + phoneNumber));
                activity.startActivity(intent);
                JSONObject response = MMPManager.buildEmptyResponse();
                returnSuccess(response, callback);

                // The success reply has already been sent at this point, so resolveActivity only
                // feeds monitoring, and a null result just skips the event.
                ComponentName componentName = intent.resolveActivity(activity.getPackageManager());
                
                if (componentName != null) {
                    HashMap<String, String> eventParams = new HashMap<>();
                    eventParams.put("activity", componentName.getClassName());
                    eventParams.put("package", componentName.getPackageName());

                    MonitorReporter.trackEvent("callPhone", eventParams);
                }

            } catch (Exception e) {
                returnFail(10003, "\u51fa\u73b0\u5f02\u5e38", callback);
            }

        } else {
            returnFail(10004, "currentActivity\u4e3a\u7a7a", callback);
        }
    }
}
