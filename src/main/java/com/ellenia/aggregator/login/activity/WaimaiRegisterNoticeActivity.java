/*
 * Shows a phone-binding notice page and runs two flows from its buttons, mostly through static
 * methods, so listeners and network callbacks need no live instance. Confirm asks the API for a
 * message-auth requestCode and starts Yoda verification on whichever activity is current when the
 * reply arrives. A verification response then logs in through AccountBridge and routes on with the
 * needRelaunch and needMetrics flags that onCreate stored. Close and Back only show a dialog. Its
 * logout button calls the server logout and, only after that succeeds, the account logout, which
 * clears local state and finishes the activity.
 */
package com.ellenia.aggregator.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.util.Pair;
import android.view.View;

import com.ellenia.aggregator.R;
import com.ellenia.aggregator.app.AppInfo;
import com.ellenia.aggregator.app.AppState;
import com.ellenia.aggregator.launch.ImInitTask;
import com.ellenia.aggregator.login.AccountBridge;
import com.ellenia.aggregator.login.LoginManager;
import com.ellenia.aggregator.login.bean.UserInfo;
import com.ellenia.aggregator.mmp.MmpRouter;
import com.ellenia.aggregator.monitor.LaunchMonitor;
import com.ellenia.aggregator.net.api.APIService;
import com.ellenia.aggregator.net.api.ServiceFactory;
import com.ellenia.aggregator.net.base.BaseSubscriber;
import com.ellenia.aggregator.net.bean.MessageAuthInfo;
import com.ellenia.aggregator.push.notification.NotificationHelper;
import com.ellenia.aggregator.ui.dialog.CommonContentDialog;
import com.ellenia.aggregator.utils.ActivityUtils;
import com.ellenia.aggregator.utils.AppLogger;
import com.ellenia.aggregator.utils.SystemUtils;
import com.ellenia.aggregator.utils.ToastUtils;
import com.meituan.android.yoda.YodaConfirm;
import com.meituan.android.yoda.YodaResponseListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 外卖商家入驻时须知手机号绑定页面
 */
public class WaimaiRegisterNoticeActivity extends AppCompatActivity {

    private static final String TAG = "WaimaiRegisterNoticeActivityInstance";

    /**
     * Static, so the value outlives the instance. Each onCreate overwrites it from the intent, and
     * notifyLoginSuccess reads it through isNeedRelaunch after login, when this page may already
     * be gone.
     */
    public static boolean needRelaunch = false;
    public static boolean needMetrics = false;
    /**
     * Passed with a distinct integer id to every PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When PatchProxy.isSupport accepts this method id, the arguments go to accessDispatch and
        // the method returns without running its own body. Every guarded method below opens with
        // the same pattern.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 12189335)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 12189335);
            return;
        }
        super.onCreate(savedInstanceState);
        Intent intent=getIntent();
        // A missing extra yields false.
        needRelaunch = intent.getBooleanExtra("need_relaunch",false);
        needMetrics = intent.getBooleanExtra("need_metrics",false);
        setContentView(R.layout.activity_waimai_register_notice);

        // Close and contact-us need this instance because their handlers are instance methods. The
        // confirm handler is static, so one shared listener serves it.
        findViewById(R.id.close_btn).setOnClickListener(new CloseClickListener(this));

        findViewById(R.id.contact_us).setOnClickListener(new ContactUsClickListener(this));

        findViewById(R.id.bind_phone_confirm).setOnClickListener(BindPhoneConfirmClickListener.instance);

        //启动封板
        LaunchMonitor.recordStep("wm_bind_phone_number_page_finish");
        LaunchMonitor.finishLaunch();
    }


    private void onCloseClicked(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 2555039)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 2555039);
            return;
        }
        AppLogger.info(TAG, "close");
        // Closing never finishes the page by itself; it goes through the same dialog as Back.
        showBackInterceptDialog(this);
    }

    private void onContactUsClicked(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 7349465)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 7349465);
            return;
        }
        AppLogger.info(TAG, "contact_us");
        // Dials a fixed number through SystemUtils, with this activity as the context.
        SystemUtils.callPhone(this, "4000000000");
    }

    private static void onBindPhoneConfirmClicked(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, null, changeQuickRedirect, 3200700)) {
            PatchProxy.accessDispatch(new Object[]{view}, null, changeQuickRedirect, 3200700);
            return;
        }
        AppLogger.info(TAG, "bind_phone_confirm)");
        // The flow continues asynchronously, so this returns before any network reply.
        requestMessageAuth();
    }

    /**
     * super.onBackPressed is never called, so Back cannot finish the page directly and shows the
     * dialog instead.
     */
    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9319988)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9319988);
            return;
        }
        AppLogger.info(TAG, "onBackPressed");
        showBackInterceptDialog(this);
    }

    /**
     * Static and tied to the given activity, so the logout button acts on that activity. The
     * continue button only logs, which leaves the page open.
     */
    private static void showBackInterceptDialog(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, 4279487)) {
            PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, 4279487);
            return;
        }
        AppLogger.info("WaimaiRegisterNotice", "返回拦截弹窗展示");
        CommonContentDialog dialog = new CommonContentDialog();
        dialog.setContent(
                activity,
                "温馨提示",
                null,
                "继续返回将退出登录",
                new Pair<CharSequence, View.OnClickListener>("继续绑定", ContinueBindClickListener.instance),
                new Pair<CharSequence, View.OnClickListener>("退出登录", new ExitLoginClickListener(activity))
        ).showByClassName();
    }

    private static void onContinueBindClicked(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, null, changeQuickRedirect, 11365770)) {
            PatchProxy.accessDispatch(new Object[]{view}, null, changeQuickRedirect, 11365770);
            return;
        }
        // Only logs; no state changes and no navigation.
        AppLogger.info(TAG, "外卖商家入驻时手机号绑定，点击继续绑定");
    }

    /**
     * Reached from ExitLoginClickListener through dispatchExitLogin. The view is used only in the
     * PatchProxy check.
     */
    private static void logExitAndLogout(Activity activity, View view) {
        if (PatchProxy.isSupport(new Object[]{activity, view}, null, changeQuickRedirect, 7293974)) {
            PatchProxy.accessDispatch(new Object[]{activity, view}, null, changeQuickRedirect, 7293974);
            return;
        }
        AppLogger.info(TAG, "外卖商家入驻时手机号绑定，点击退出登录");
        requestLogout(activity);
    }

    /**
     * First logout step. The server call runs on the io scheduler and its callbacks on the main
     * thread, so the toast and later UI work happen on that thread.
     */
    private static void requestLogout(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, 1749265)) {
            PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, 1749265);
            return;
        }
        // With a null activity only a log line is written and no request is sent.
        if (activity != null) {
            ServiceFactory.getInstance().getService(APIService.class).logout(AppInfo.getToken(), AppInfo.getUuid())
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<Map>() {
                        @Override
                        protected void onSuccess(Map stringObjectMap) {
                            AppLogger.info(TAG, "api退出登录成功");
                            // The account logout runs only after the server reports success.
                            performYodaLogout(activity);
                        }

                        @Override
                        public void onFailure(boolean handled, int errorCode, String failMsg) {
                            AppLogger.info(TAG, "api退出登录失败,msg:" + failMsg + " errorCode:" + errorCode);
                            ToastUtils.showShortToast("退出登录失败，请稍后重试");
                        }
                    });
        } else {
            AppLogger.info(TAG, "当前context为空");
        }
    }


    /**
     * Second logout step, also reached directly through exitLogin, which skips the server call;
     * the null check covers that entry too.
     */
    private static void performYodaLogout(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, 15832119)) {
            PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, 15832119);
            return;
        }
        if (activity == null) {
            AppLogger.info(TAG, "当前context为空");
            return;
        }
        AccountBridge.logout(activity, new AccountBridge.LoginCallback(){
            @Override
            public void onSuccess() {
                AppLogger.info(TAG, "ep 退出登录成功");
                // Local login state and session are cleared before MmpRouter.open runs, and the
                // activity is finished last.
                LoginManager.clearLoginState();
                AppInfo.clearSession();
                NotificationHelper.getInstance().cancelAll(AppState.getAppContext());
                MmpRouter.open(activity, null);
                ImInitTask.stopIm();
                AppLogger.debug(TAG, " cur activity is", ActivityUtils.isActivityAlive(activity));
                // The callback can arrive after the activity is destroyed, so finish is called
                // only while ActivityUtils reports it alive.
                if (ActivityUtils.isActivityAlive(activity)) {
                    AppLogger.info(TAG, "finish cur activity");
                    activity.finish();
                }
            }

            @Override
            public void onFailure(String msg) {
                AppLogger.debug(TAG, "ep 退出登录失败", msg);
                // Nothing is cleared on failure; only a toast is shown.
                ToastUtils.showShortToast("退出登录失败，请稍后重试");
            }
        });

    }


    /**
     * This method holds no activity. Verification starts on whatever AppState reports as current
     * when the response arrives. Request failures are only logged; a failure to start verification
     * is logged and shown to the user as a toast.
     */
    private static void requestMessageAuth(){
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 6401247)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 6401247);
            return;
        }
        // Sends the session token, the app version name and a fixed literal. The reply's
        // requestCode is what verification starts with.
        ServiceFactory.getInstance().getService(APIService.class)
                .messageAuth(AppInfo.getToken(), AppInfo.versionName, "4")
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<MessageAuthInfo>() {
                    @Override
                    protected void onSuccess(MessageAuthInfo messageAuthInfo) {
                        AppLogger.info(TAG, messageAuthInfo.toString());
                        String requestCode = messageAuthInfo.requestCode;
                        Activity activity = AppState.getCurrentActivity();
                        // Any exception from starting verification is logged and shown as a toast. That
                        // includes a ClassCastException when the current activity is not a
                        // FragmentActivity.
                        try {
                            startYodaConfirm(activity,requestCode);
                        } catch (Exception e) {
                            AppLogger.error(TAG, e);
                            ToastUtils.showShortToast(AppState.getAppContext().getString(R.string.epassport_phone_bind_fail_tips));
                        }
                    }

                    @Override
                    public void onFailure(boolean handled, int errorCode, String failMsg) {
                        AppLogger.debug(TAG, "MessageAuth请求失败，", " handled：", handled, " errorCode:", errorCode, " failMsg:", failMsg);
                    }

                });
    }

    /**
     * May throw, for example on the FragmentActivity cast, and requestMessageAuth catches it. The
     * env provider is registered again on each call, before verification starts.
     */
    private static void startYodaConfirm(Activity activity, String requestCode) throws Exception {
        if (PatchProxy.isSupport(new Object[]{activity,requestCode}, null, changeQuickRedirect, 253566)) {
            PatchProxy.accessDispatch(new Object[]{activity,requestCode}, null, changeQuickRedirect, 253566);
            return;
        }
        // Registers an anonymous c whose getNetEnv logs and returns getFlagValue(), which is 1.
        com.meituan.android.yoda.plugins.d.b().a(new com.meituan.android.yoda.plugins.c() {
            @Override
            public int getNetEnv() {
                AppLogger.debug(TAG, "yoda env:", getFlagValue());
                return getFlagValue();
            }
        });
        // Only a response moves the flow on. It logs in with LoginManager's user info and the two
        // returned strings, and LogoutCallbackImpl then calls notifyLoginSuccess. Error and cancel
        // only log, and the user stays where they are.
        YodaResponseListener listener = new YodaResponseListener() {
            @Override
            public void onYodaResponse(String s, String s1) {
                AppLogger.debug(TAG, "onYodaResponse:", s, s1);
                UserInfo userInfo = LoginManager.getUserInfo();
                AccountBridge.performLogin(activity, userInfo, s, s1, new LogoutCallbackImpl(activity));
            }

            @Override
            public void onError(String s, com.meituan.android.yoda.retrofit.Error error) {
                AppLogger.debug(TAG, "onYodaError:", s, " errorInfo:", error);
            }

            @Override
            public void onCancel(String s) {
                AppLogger.debug(TAG, "onYodaCancel:", s);
            }
        };

        YodaConfirm.getInstance((FragmentActivity) activity, listener)
                .startConfirm(requestCode);
    }

    /**
     * Always 1 through getDefaultFlag; it is the value the verification plugin gets as its net
     * env.
     */
    public static int getFlagValue(){
        return getDefaultFlag();
    }

    private static int getDefaultFlag() {
        return 1;
    }

    /**
     * Public entry that skips the server logout in requestLogout and runs only the account logout.
     * A null activity only logs.
     */
    public static void exitLogin(Activity activity) {
        performYodaLogout(activity);
    }

    /**
     * Holds the activity that was current when the message-auth reply arrived. notifyLoginSuccess
     * routes from and finishes that activity, which need not be this page.
     */
    private static class LogoutCallbackImpl implements AccountBridge.CompletionCallback{
        private Activity activity;
        public LogoutCallbackImpl(Activity activity){
            this.activity = activity;
        }
        @Override
        public void onComplete() {
            WaimaiRegisterNoticeActivity.notifyLoginSuccess(activity);
        }
    }

    /**
     * Routes with the static flags from the last onCreate, then finishes the activity if it is
     * still alive. For example, need_relaunch=true with need_metrics absent gives
     * routeAfterLogin(activity, true, false).
     */
    private static void notifyLoginSuccess(Activity activity){
        AppLogger.info(TAG, " WaimaiRegister api login success");
        MmpRouter.routeAfterLogin(activity, isNeedRelaunch(), isNeedMetrics());
        if (ActivityUtils.isActivityAlive(activity)){
            activity.finish();
        }
    }

    public static boolean isNeedRelaunch() {
        return needRelaunch;
    }

    public static boolean isNeedMetrics() {
        return needMetrics;
    }

    /**
     * The dispatch methods are the public entry points the listener classes call, and each
     * forwards to a private handler.
     */
    public static void dispatchExitLogin(Activity activity, View view) {
        logExitAndLogout(activity, view);
    }

    public static void dispatchBindPhoneConfirm(View view) {
        onBindPhoneConfirmClicked(view);
    }

    /**
     * The activity must be non-null because the close handler is an instance method; the same
     * holds for dispatchContactUs.
     */
    public static void dispatchClose(WaimaiRegisterNoticeActivity activity, View view) {
        activity.onCloseClicked(view);
    }

    public static void dispatchContinueBind(View view) {
        onContinueBindClicked(view);
    }

    public static void dispatchContactUs(WaimaiRegisterNoticeActivity activity, View view) {
        activity.onContactUsClicked(view);
    }
}
