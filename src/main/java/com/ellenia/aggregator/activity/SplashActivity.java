/*
 * Launch screen that decides where the app goes at start-up, based on the stored session. With no
 * user id or token, it opens the logged-out home. With a valid user model cache, it reopens the
 * last home. Otherwise it calls the login API with the stored token while a loading dialog is
 * shown. A successful response, or on some failures a cached LoginInfo for the same token, goes
 * through handleLoginSuccess, which fills the shared UserInfo and routes onward; other failures
 * clear the session. Every routing path finishes this activity, except a failure where loggedIn is
 * true.
 */
package com.ellenia.aggregator.activity;

import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.ellenia.aggregator.R;
import com.ellenia.aggregator.app.AppInfo;
import com.ellenia.aggregator.app.AppState;
import com.ellenia.aggregator.login.EPassportConfigManager;
import com.ellenia.aggregator.login.LoginManager;
import com.ellenia.aggregator.login.bean.UserInfo;
import com.ellenia.aggregator.mmp.MmpRouter;
import com.ellenia.aggregator.monitor.CustomMonitor;
import com.ellenia.aggregator.monitor.LaunchMonitor;
import com.ellenia.aggregator.monitor.MonitorReporter;
import com.ellenia.aggregator.net.api.APIService;
import com.ellenia.aggregator.net.api.ServiceFactory;
import com.ellenia.aggregator.net.base.BaseSubscriber;
import com.ellenia.aggregator.net.bean.LoginInfo;
import com.ellenia.aggregator.push.PushManager;
import com.ellenia.aggregator.push.notification.NotificationHelper;
import com.ellenia.aggregator.tte.TTEConfigManager;
import com.ellenia.aggregator.ui.dialog.CommonLoadingDialog;
import com.ellenia.aggregator.user.UserModel;
import com.ellenia.aggregator.utils.AppLogger;
import com.ellenia.aggregator.utils.SystemUtils;
import com.ellenia.aggregator.utils.ToastUtils;
import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SplashActivity extends AppCompatActivity {
    /**
     * Patch hook shared by each method's PatchProxy check.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // If a patch is registered for this method, it replaces the whole body, including
        // super.onCreate and setContentView.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 10105480)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 10105480);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch_page);
        // Routing starts directly from onCreate; only the network branch keeps this activity alive
        // after this call returns.
        routeByLoginState();
    }

    /**
     * 根据登录状态路由到不同页面
     */
    private void routeByLoginState() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11313460)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11313460);
            return;
        }
        // 未登录
        if (TextUtils.isEmpty(AppInfo.getUserId()) || TextUtils.isEmpty(AppInfo.getToken())) {
            AppLogger.log("SplashActivity", "未登录用户，进入未登录的首页");
            MmpRouter.open(this, null);
            LaunchMonitor.recordStep("mmp_home_page_un_login_user_open");
            finish();
            return;
        }
        // A valid user model cache skips the login request entirely, so no login metrics are
        // reported on this path.
        if (UserModel.getInstance().isCacheValid()) {
            MmpRouter.openLastLoginHome(this);
            finish();
            return;
        }
        AppLogger.log("SplashActivity", "");
        // Stored credentials exist but there is no valid cache, so they must be confirmed with the
        // server.
        startLogin();
    }


    private void startLogin(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3185475)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3185475);
            return;
        }
        LaunchMonitor.recordStep("api_login_start");
        // elapsedRealtime is monotonic, so the reported durations are not affected by wall-clock
        // changes.
        final long start = SystemClock.elapsedRealtime();
        // Read once before the request, so both callbacks handle the result under the same
        // setting.
        final boolean useCache = UserModel.getInstance().isUseUserInfoCache();
        MonitorReporter.trackEvent("api_login_start");

        final CommonLoadingDialog dialog = new CommonLoadingDialog();
        // Both callbacks dismiss this dialog first, before any routing or finish.
        dialog.setDismissAction(this, (Runnable) null).showByClassName();

        // Captured once, so the cache is written and read under the same token that the request
        // used.
        final String token = AppInfo.getToken();
        // Network work and unsubscription run on the IO scheduler, while both callbacks run on the
        // main thread, where they can touch the dialog and start activities.
        ServiceFactory.getInstance()
                .getService(APIService.class)
                .login(token, EPassportConfigManager.getLoginBgSource() == 3 ? 1 : 0)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<LoginInfo>() {
                    @Override
                    protected void onSuccess(LoginInfo loginInfo) {
                        dialog.dismiss();
                        if (useCache) {
                            // The response is cached under the token only when caching is on,
                            // which gives onFailure something to fall back on later.
                            UserModel.getInstance().saveUserInfo(token, loginInfo);
                        }
                        handleLoginSuccess(loginInfo);
                        // Runs after handleLoginSuccess, which has already routed onward and
                        // called finish.
                        UserModel.getInstance().onLoginSuccess(loginInfo);
                        long end = SystemClock.elapsedRealtime();
                        MonitorReporter.report("api_login_success", new HashMap<String, String>() {
                            {
                                // Reported as 0 here even when caching is enabled, because this
                                // result came from the network.
                                put("useCache", "0");
                            }
                        }, null, end - start);
                    }

                    @Override
                    public void onFailure(boolean loggedIn, int code, String message) {
                        dialog.dismiss();
                        // Falls back only when caching is enabled and loggedIn is false; a cached
                        // LoginInfo for this token is then treated as a successful login.
                        if (useCache && !loggedIn) {
                            final LoginInfo loginInfo = UserModel.getInstance().getUserInfoCache(token);
                            if (loginInfo != null) {
                                handleLoginSuccess(loginInfo);
                                long end = SystemClock.elapsedRealtime();
                                MonitorReporter.report("api_login_success", new HashMap<String, String>() {
                                    {
                                        put("useCache", "1");
                                        // Reports the cached entry's localTimestamp alongside the
                                        // cache flag.
                                        put("localTimestamp", String.valueOf(loginInfo.localTimestamp));
                                    }
                                }, null, end - start);
                                // Skips the session clearing and the failure report below.
                                return;
                            }
                        }
                        // From here on, the login has failed and there is no usable cached result.
                        LaunchMonitor.discardColdStart();
                        AppLogger.log("SplashActivity", code + "," + message);
                        CustomMonitor.getInstance().sendMetricWithParams("aggregatorApiLoginError", new HashMap<String, Object>() {
                            {
                                put("error", message);
                            }
                        });
                        // The session and any shown notifications are cleared on every such
                        // failure, whatever the value of loggedIn.
                        LoginManager.clearLoginState();
                        AppInfo.clearSession();
                        // 清除推送消息
                        NotificationHelper.getInstance().cancelAll(AppState.getAppContext());
                        // Only when loggedIn is false does the app show a toast and, 3000 ms
                        // later, reopen the logged-out home and finish; when loggedIn is true,
                        // this activity stays open and nothing is routed from here.
                        if (!loggedIn) {
                            ToastUtils.showShortToast("");
                            // The posted Runnable holds a reference to this activity until it
                            // runs, even if the activity is destroyed in the meantime.
                            SystemUtils.getMainHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    redirectToLogin();
                                }
                            }, 3000);
                        }
                        long end = SystemClock.elapsedRealtime();
                        MonitorReporter.report("api_login_fail", new HashMap<String, String>() {
                            {
                                // Unlike the success reports, this flag reflects the setting, not
                                // where the data came from.
                                put("useCache", useCache ? "1" : "0");
                                put("code", String.valueOf(code));
                                put("msg", message);
                            }
                        }, null, end - start);
                    }

                    private void redirectToLogin() {
                        AppLogger.log("SplashActivity", "");
                        // Same destination as the not-logged-in branch of routeByLoginState.
                        MmpRouter.open(SplashActivity.this, null);
                        SplashActivity.this.finish();
                    }
                });
    }

    private void handleLoginSuccess(LoginInfo loginInfo){
        // Reached from both the network success path and the cache fallback path; a registered
        // patch replaces all of it.
        if (PatchProxy.isSupport(new Object[]{loginInfo}, this, changeQuickRedirect, 11124941)) {
            PatchProxy.accessDispatch(new Object[]{loginInfo}, this, changeQuickRedirect, 11124941);
            return;
        }
        LaunchMonitor.recordStep("api_login_success");
        AppLogger.log("SplashActivity", "" + loginInfo);
        CustomMonitor.getInstance().sendMetric("aggregatorApiLoginSuccess");
        // The shared UserInfo from LoginManager is filled in place: the token and user id from
        // AppInfo, the name and masked mobile from the passport SDK, and the remaining fields from
        // the response.
        UserInfo userInfo = LoginManager.getUserInfo();
        userInfo.userToken = AppInfo.getToken();
        // userID is taken from AppInfo, while userId further down comes from the response; both
        // fields are set.
        userInfo.userID = AppInfo.getUserId();
        userInfo.userName = EPassportSdkManager.getLogin();
        userInfo.mobile = EPassportSdkManager.getMaskMobile();
        userInfo.hasChannelShop = loginInfo.hasChannelShop;
        userInfo.hasPhone = loginInfo.hasPhone;
        userInfo.hasShop = loginInfo.hasShop;
        userInfo.merchantId = loginInfo.merchantId;
        userInfo.needModifyPassword = loginInfo.needModifyPassword;
        userInfo.loginWithWmUser = loginInfo.loginWithWmUser;
        userInfo.existSamePhoneUser = loginInfo.existSamePhoneUser;
        userInfo.existSamePhone = loginInfo.existSamePhone;
        userInfo.existSamePhoneUserNo = loginInfo.existSamePhoneUserNo;
        userInfo.existSamePhoneUserId = loginInfo.existSamePhoneUserId;

        userInfo.autoCreateUser = loginInfo.autoCreateUser;
        userInfo.autoCreateUserNo = loginInfo.autoCreateUserNo;
        userInfo.autoCreateUserPhone = loginInfo.autoCreateUserPhone;
        userInfo.merchantTag = loginInfo.merchantTag;
        userInfo.riderTag = loginInfo.riderTag;
        userInfo.userCandidateHub = loginInfo.userCandidateHub;
        userInfo.imSwitch = loginInfo.imSwitch;
        userInfo.userId = loginInfo.userId;

        // Saved before routing, so the pages opened next see the updated user.
        LoginManager.updateUserInfo(userInfo);
        // 上报本地的 PushToken
        PushManager.reportPushToken(AppInfo.getPushToken(this), "SplashActivity");
        // 拉取TTE配置信息
        TTEConfigManager.fetchTteConfig();
        // finish() runs after routing so that this splash screen does not remain in the back
        // stack.
        MmpRouter.routeAfterLogin(this, true, true);
        finish();
    }

}
