/*
 * Handles notice of a completed logout by clearing only local state: login state, app session and
 * all notifications are cleared, and the caller gets a reply with code 0. Unlike UserSignOutApi,
 * it makes no network or account call and has no returnFail path.
 */
package com.ellenia.aggregator.mmp.api;

import com.ellenia.aggregator.app.AppInfo;
import com.ellenia.aggregator.app.AppState;
import com.ellenia.aggregator.login.LoginManager;
import com.ellenia.aggregator.push.notification.NotificationHelper;
import com.meituan.mmp.lib.api.ApiFunction;
import com.meituan.mmp.lib.api.Empty;
import com.meituan.mmp.main.IApiCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class UserLogOutSuccessApi extends ApiFunction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onInvoke(String event, Object param, IApiCallback iApiCallback) {
        logOutSuccess(event, (Empty) param, iApiCallback);
    }
    
    public void logOutSuccess(String event, Empty param, IApiCallback iApiCallback) {
        if (PatchProxy.isSupport(new Object[]{event, param, iApiCallback}, this, changeQuickRedirect, 14461873)) {
            PatchProxy.accessDispatch(new Object[]{event, param, iApiCallback}, this, changeQuickRedirect, 14461873);
            return;
        }
        // Local state is cleared before the reply, so the caller sees success only after the
        // session is gone.
        LoginManager.clearLoginState();//清除LoginState登录态
        AppInfo.clearSession();
        NotificationHelper.getInstance().cancelAll(AppState.getAppContext());//清除通知栏消息（清除所有推送通知栏消息）
        JSONObject successJSON = new JSONObject();
        // Putting an int under a literal key on a fresh object is not expected to fail; the catch
        // exists because JSONException is checked.
        try {
            successJSON.put("code", 0);
        } catch (Exception ignored) {
        }
        returnSuccess(successJSON, iApiCallback);
    }
}
