/*
 * Signs the user out in two stages. requestSignOut sends the token and uuid to the backend logout
 * endpoint, and only on success calls signOutFor, which runs performSignOut to log out through
 * AccountBridge. When that succeeds, login state, session and notifications are cleared, IM is
 * stopped and the caller gets code 0. If the Jarvis client config's launchLoginPageDegrade is 0,
 * the login page is also opened and the current activity's affinity stack finished. A failure in
 * either stage shows a retry toast and returns code -1 with the error message.
 */
package com.ellenia.aggregator.mmp.api;

import android.app.Activity;

import com.ellenia.aggregator.app.AppInfo;
import com.ellenia.aggregator.app.AppState;
import com.ellenia.aggregator.config.ConfigModel;
import com.ellenia.aggregator.launch.ImInitTask;
import com.ellenia.aggregator.login.AccountBridge;
import com.ellenia.aggregator.login.LoginManager;
import com.ellenia.aggregator.mmp.MmpRouter;
import com.ellenia.aggregator.net.api.APIService;
import com.ellenia.aggregator.net.api.ServiceFactory;
import com.ellenia.aggregator.net.base.BaseSubscriber;
import com.ellenia.aggregator.push.notification.NotificationHelper;
import com.ellenia.aggregator.utils.AppLogger;
import com.ellenia.aggregator.utils.ToastUtils;
import com.meituan.banma.csi.CsiStateFacade;
import com.meituan.banma.nativecore.NativeLogger;
import com.meituan.mmp.lib.api.ApiFunction;
import com.meituan.mmp.lib.api.Empty;
import com.meituan.mmp.main.IApiCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 用户退出登录
 */
public class UserSignOutApi extends ApiFunction {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Results reach iApiCallback from inside the LoginCallback, not when this method returns.
     */
    private void performSignOut(final IApiCallback iApiCallback) {
        if (PatchProxy.isSupport(new Object[]{iApiCallback}, this, changeQuickRedirect, 4108336)) {
            PatchProxy.accessDispatch(new Object[]{iApiCallback}, this, changeQuickRedirect, 4108336);
            return;
        }
        // Runs only after the backend logout call has succeeded.
        AccountBridge.logout(AppState.getAppContext(), new AccountBridge.LoginCallback() {
            @Override
            public void onSuccess() {
                AppLogger.logInfo("退出登录成功");
                ToastUtils.showShortToast("退出登录成功");
                LoginManager.clearLoginState();//清除LoginState登录态
                AppInfo.clearSession();
                NotificationHelper.getInstance().cancelAll(AppState.getAppContext());//清除通知栏消息（清除所有推送通知栏消息）
                JSONObject successJSON = new JSONObject();
                try {
                    successJSON.put("code", 0);
                } catch (Exception ignored) {
                }
                // IM is stopped before the success reply, so the mini-program hears success only
                // after IM shutdown.
                ImInitTask.stopIm();
                returnSuccess(successJSON, iApiCallback);
                // Only a value of 0 opens the login page here; any other value ends the flow after
                // the success reply.
                if (ConfigModel.getInstance().getJarvisClientConfig().launchLoginPageDegrade == 0) {
                    Activity activity = CsiStateFacade.getCurActivity();
                    // With no current activity there is nothing to start the login page from, so
                    // the flow ends after the success reply already sent.
                    if (activity == null) {
                        NativeLogger.logError("UserSignOutApi","curActivity为空");
                        return;
                    }
                    AccountBridge.openLoginPage(activity, new AccountBridge.LoginCallback() {
                        @Override
                        public void onSuccess() {
                            // The current activity is fetched again because the one captured above
                            // is finished right after openLoginPage is called.
                            Activity curActivity = CsiStateFacade.getCurActivity();
                            if (curActivity == null) {
                                NativeLogger.logError("UserSignOutApi","curActivity为空2");
                                return;
                            }
                            MmpRouter.routeAfterLogin(curActivity, true, false);
                        }

                        @Override
                        public void onFailure(String s) {
                        }
                    });
                    // finishAffinity finishes this activity and those below it in the current task
                    // that share its affinity.
                    activity.finishAffinity();
                }
            }

            @Override
            public void onFailure(String error) {
                AppLogger.logInfo("退出登录失败：" + error);
                ToastUtils.showShortToast("退出登录失败，请重试");
                // If the account logout fails after the backend succeeded, -1 is returned and no
                // local state is cleared.
                returnFail(-1, error, iApiCallback);
            }
        });
    }

    @Override
    public void onInvoke(String event, Object param, IApiCallback iApiCallback) {
        requestSignOut(event, (Empty) param, iApiCallback);
    }

    /**
     * Work is subscribed on the io scheduler and observed on the Android main thread, so the
     * handlers below, including their toasts, run on the main thread.
     */
    public void requestSignOut(String event, Empty param, final IApiCallback iApiCallback) {
        if (PatchProxy.isSupport(new Object[]{event, param, iApiCallback}, this, changeQuickRedirect, 2612578)) {
            PatchProxy.accessDispatch(new Object[]{event, param, iApiCallback}, this, changeQuickRedirect, 2612578);
            return;
        }ServiceFactory.getInstance().getService(APIService.class).logout(AppInfo.getToken(), AppInfo.getUuid())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Map>() {
                    @Override
                    protected void onSuccess(Map response) {
                        // Goes through the static signOutFor so the anonymous subscriber reaches
                        // the private performSignOut on the enclosing instance.
                        signOutFor(UserSignOutApi.this, iApiCallback);
                    }

                    @Override
                    public void onFailure(boolean isHandle, int code, String msg) {
                        AppLogger.logInfo("退出登录失败：" + msg);
                        ToastUtils.showShortToast("退出登录失败，请重试");
                        // Backend failure ends the flow here: performSignOut is never reached, and
                        // the server message is passed through as the error.
                        returnFail(-1, msg, iApiCallback);
                    }
                });
    }

    /**
     * Static entry to the private performSignOut for code that holds an instance.
     */
    public static void signOutFor(UserSignOutApi api, IApiCallback iApiCallback) {
        api.performSignOut(iApiCallback);
    }
}
