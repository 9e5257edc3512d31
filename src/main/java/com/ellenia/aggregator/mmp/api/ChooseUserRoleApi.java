/*
 * Handles a bridge call that stores the user role chosen in the mini-program and then routes
 * onward from the current activity. It replies with code 0 and data "{}" on success, and with -1
 * when the activity is missing, the payload is null or any step throws.
 */
package com.ellenia.aggregator.mmp.api;

import android.app.Activity;

import com.ellenia.aggregator.app.AppState;
import com.ellenia.aggregator.login.LoginManager;
import com.ellenia.aggregator.mmp.MmpRouter;
import com.meituan.mmp.lib.api.ApiFunction;
import com.meituan.mmp.main.IApiCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class ChooseUserRoleApi extends ApiFunction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onInvoke(String api, Object data, IApiCallback callback) {
        chooseUserRole(api, (JSONObject) data, callback);
    }

    /**
     * 选择用户角色
     */
    public void chooseUserRole(String api, JSONObject data, final IApiCallback callback) {
        if (PatchProxy.isSupport(new Object[]{api, data, callback}, this, changeQuickRedirect, 8877903)) {
            PatchProxy.accessDispatch(new Object[]{api, data, callback}, this, changeQuickRedirect, 8877903);
            return;
        }
        Activity activity = AppState.getCurrentActivity();

        if (activity != null) {
            try {
                if (data == null) {
                    returnFail(-1, "ChooseUserRoleApi 参数为空，请重试", callback);
                    return;
                }
                // optInt returns 0 when role is absent or cannot be converted, so such a payload
                // still sets role 0 instead of failing.
                int roleId = data.optInt("role");

                // The role is set before routing, and the success reply goes out only after both
                // calls return without throwing.
                LoginManager.setCurrentRole(roleId);

                MmpRouter.routeAfterLogin(activity, true, false);

                JSONObject object = new JSONObject();
                object.put("code", 0);
                object.put("data", "{}");
                returnSuccess(object, callback);
            } catch (Exception e) {
                returnFail(-1, "出现异常，请重试", callback);
            }
        } else {
            returnFail(-1, "ChooseUserRoleApi currentActivity为空，请重试", callback);
        }
    }
}
