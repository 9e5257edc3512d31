/*
 * Bridges a mini-app call to the native login screen: onInvoke casts the parameter to Empty and
 * hands off to loginFromMiniApp, which needs a current Activity from AppState to open
 * AccountBridge's login page. On success the callback receives the logged-in UserInfo serialized
 * to JSON, and only after that reply is the app routed onward through MmpRouter. A login failure,
 * or having no Activity, answers the callback with code -1.
 */
package com.ellenia.aggregator.mmp.api;

import android.app.Activity;

import com.ellenia.aggregator.app.AppState;
import com.ellenia.aggregator.login.AccountBridge;
import com.ellenia.aggregator.login.LoginManager;
import com.ellenia.aggregator.login.bean.UserInfo;
import com.ellenia.aggregator.mmp.MMPManager;
import com.ellenia.aggregator.mmp.MmpRouter;
import com.meituan.banma.base.common.utils.JsonUtils;
import com.meituan.mmp.lib.api.ApiFunction;
import com.meituan.mmp.lib.api.Empty;
import com.meituan.mmp.main.IApiCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

/**
 * 调起登录页面的原生API
 */
public class GoToUserLoginApi extends ApiFunction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onInvoke(String apiName, Object param, final IApiCallback callback) {
        loginFromMiniApp(apiName, (Empty) param, callback);
    }

    /**
     * 调起登录页面
     */
    public void loginFromMiniApp(String apiName, Empty param, final IApiCallback callback) {
        // When changeQuickRedirect supports this method, PatchProxy.accessDispatch runs in its
        // place with the same arguments and the body below is skipped.
        if (PatchProxy.isSupport(new Object[]{apiName, param, callback}, this, changeQuickRedirect, 13054069)) {
            PatchProxy.accessDispatch(new Object[]{apiName, param, callback}, this, changeQuickRedirect, 13054069);
            return;
        }
        final Activity activity = AppState.getCurrentActivity();
        if (activity != null) {
            AccountBridge.openLoginPage(activity, new AccountBridge.LoginCallback() {
                @Override
                public void onSuccess() {
                    try {
                        // An exception anywhere in this block ends it silently, so neither the
                        // reply nor the routing after it runs.
                        UserInfo userInfo = LoginManager.getUserInfo();
                        String data = JsonUtils.toJson(userInfo);
                        JSONObject response = MMPManager.buildResponse(data);
                        returnSuccess(response, callback);
                        MmpRouter.routeAfterLogin(activity, false, false);
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFailure(String msg) {
                    returnFail(-1, msg, callback);
                }
            });
        } else {
            // The no-Activity case uses code -1, the same code as a login failure, so only the
            // message tells the two apart.
            returnFail(-1, "GoToUserLoginApi currentActivity\u4e3a\u7a7a\uff0c\u8bf7\u91cd\u8bd5", callback);
        }
    }
}
