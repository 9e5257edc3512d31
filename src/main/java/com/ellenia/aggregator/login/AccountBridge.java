/*
 * Connects the login, sign-up, phone-binding, password-change and logout screens of the passport
 * SDK to the app's own backend session. Each entry point starts an SDK or hook screen and
 * registers a callback object. When the SDK reports success, handleLoginModel turns the token into
 * a UserInfo and may ask once for device permission. performLogin then exchanges the token with
 * the backend, either through UserModel or by a direct API call. On backend success a
 * CompletionCallback notifies the caller's LoginCallback and finishes the screen. Login state
 * lives in LoginManager, AppInfo and UserModel, which these methods update and clear.
 */
package com.ellenia.aggregator.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.ellenia.aggregator.app.AppInfo;
import com.ellenia.aggregator.app.AppState;
import com.ellenia.aggregator.login.hook.HookEPScanLogin.HookEPassportScanQRActivity;
import com.ellenia.aggregator.login.hook.HookEPassportBindPhoneActivity;
import com.ellenia.aggregator.login.hook.HookEPassportLoginActivity;
import com.ellenia.aggregator.lx.ClickReporter;
import com.ellenia.aggregator.monitor.CustomMonitor;
import com.ellenia.aggregator.monitor.LaunchMonitor;
import com.ellenia.aggregator.monitor.LoginMonitor;
import com.ellenia.aggregator.net.api.APIService;
import com.ellenia.aggregator.net.api.ServiceFactory;
import com.ellenia.aggregator.net.base.BaseSubscriber;
import com.ellenia.aggregator.net.bean.LoginInfo;
import com.ellenia.aggregator.permission.PermissionUtil;
import com.ellenia.aggregator.push.PushManager;
import com.ellenia.aggregator.push.notification.NotificationHelper;
import com.ellenia.aggregator.tte.TTEConfigManager;
import com.ellenia.aggregator.tts.TTSPlayManager;
import com.ellenia.aggregator.ui.dialog.CommonLoadingDialog;
import com.ellenia.aggregator.user.UserModel;
import com.ellenia.aggregator.utils.ActivityUtils;
import com.ellenia.aggregator.utils.AppLogger;
import com.ellenia.aggregator.utils.SharedPrefsUtils;
import com.ellenia.aggregator.utils.ToastUtils;
import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.epassport.base.network.LogoutCallback;
import com.meituan.epassport.base.network.errorhandling.ApiException2;
import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.meituan.epassport.base.plugins.PluginRegistry;
import com.meituan.epassport.base.plugins.callbacks.LoginEventCallback;

import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Bridge wrapper for EPassport interactions.
 */
public class AccountBridge {

    /**
     * Caller-facing result of a login-related flow; every place that invokes it checks for null
     * first, so callers may pass null.
     */
    public interface LoginCallback {
        void onSuccess();

        void onFailure(String errorMessage);
    }

    /**
     * Runs only after a backend request succeeds; on failure it is never called, so the screen
     * stays open. Unlike LoginCallback it is invoked without a null check, so callers must always
     * pass one.
     */
    public interface CompletionCallback {
        void onComplete();
    }

    /**
     * Opens the login hook screen, then registers a listener for the SDK's login events that
     * routes each outcome to monitoring, toasts or the login pipeline. Any exception from starting
     * or registering is logged and swallowed, so the caller gets no failure callback.
     */
    public static void openLoginPage(@NonNull Context context, @Nullable LoginCallback callback) {
        try {
            Intent passportIntent = new Intent(context, HookEPassportLoginActivity.class);
            context.startActivity(passportIntent);
            PluginRegistry.register(new LoginEventCallback() {
                @Override
                public boolean onCodeError(FragmentActivity fragmentActivity, String s) {
                    return true;
                }

                @Override
                public boolean onRegister(FragmentActivity fragmentActivity) {
                    // Choosing to register hands off to sign-up with the same callback; signUp
                    // later finishes this login activity once sign-up logs in.
                    signUp(fragmentActivity, callback);
                    return true;
                }

                @Override
                public boolean onLoginSuccess(FragmentActivity activity, TokenBaseModel tokenBaseModel) {
                    // Starts the backend login chain; the metric and step report below are sent
                    // right away, before the backend answers.
                    handleLoginModel(activity, tokenBaseModel, callback);
                    CustomMonitor.getInstance().sendMetric("aggregatorEpassportLoginSuccess");
                    LoginMonitor.reportLoginStep("success");
                    return true;
                }

                @Override
                public boolean onLoginFailed(FragmentActivity fragmentActivity, Throwable throwable) {
                    // Only an ApiException2 contributes text; the other branches append empty
                    // text, and any exception while reading the error is ignored so the toast, log
                    // and metrics still run.
                    String message = "";
                    try {
                        if (throwable != null) {
                            if (throwable instanceof ApiException2) {
                                message += ((ApiException2) throwable).getErrorMessage();
                            } else if (throwable instanceof UnknownHostException) {
                                message += "" + "";
                            } else if (throwable != null) {
                                message += "" + "";
                            }
                        }
                    } catch (Exception ignored) {
                    }
                    ToastUtils.showShortToast(message);
                    AppLogger.log("EPassportAccountBridge", message);
                    // Copied into a final local because the anonymous map below can only capture
                    // effectively final variables.
                    String finalMessage = message;
                    // Double-brace initialisation: an anonymous HashMap subclass whose instance
                    // block puts the single error entry.
                    CustomMonitor.getInstance().sendMetricWithParams("aggregatorEpassportLoginError", new HashMap<String, Object>() {
                        {
                            put("error", finalMessage);
                        }
                    });
                    LoginMonitor.reportLoginFail(throwable);
                    return true;
                }

                @Override
                public boolean onSmsSent(FragmentActivity fragmentActivity) {
                    ToastUtils.showShortToast("");
                    LoginMonitor.reportLoginResult("success", null);
                    return true;
                }

                @Override
                public boolean onLoginError(FragmentActivity fragmentActivity, Throwable throwable) {
                    ToastUtils.showShortToast("");
                    LoginMonitor.reportLoginResult("fail", throwable);
                    return true;
                }
            });
        } catch (Exception e) {
            AppLogger.log("EPassportAccountBridge", e);
        }
    }

    /**
     * Starts the QR-scan hook screen; any failure to start it is logged and swallowed.
     */
    public static void scanQrLogin(@NonNull Context context, @Nullable LoginCallback callback) {
        AppLogger.log("EPassportAccountBridge", "scanCodeLogin");
        try {
            Intent passportIntent = new Intent(context, HookEPassportScanQRActivity.class);
            context.startActivity(passportIntent);
        } catch (Exception e) {
            AppLogger.log("EPassportAccountBridge", e);
        }
    }

    public static void bindPhone(@NonNull Context context, @Nullable LoginCallback callback) {
        try {
            // The SDK screen is started before the PhoneBindCallback is registered; that callback
            // runs a password-modify request with the new phone before it notifies and finishes.
            com.meituan.epassport.manage.EPassportManage.startBindPhone(context);
            com.meituan.epassport.manage.plugins.EPassportPlugins.register(new PhoneBindCallback(callback));
        } catch (Exception e) {
            AppLogger.log("EPassportAccountBridge", e);
        }
    }

    /**
     * Public entry to the password-modify request, used by the bind and change-password callbacks;
     * see modifyPassword for how phoneNumber and needPassword are sent.
     */
    public static void changePassword(Activity activity, String phoneNumber, boolean needPassword, CompletionCallback completionCallback) {
        modifyPassword(activity, phoneNumber, needPassword, completionCallback);
    }

    public static void openChangePasswordPage(@NonNull Context context, @Nullable LoginCallback callback) {
        try {
            com.meituan.epassport.manage.EPassportManage.startModifyPassword(context);
            // PasswordChangeCallback follows an SDK password change with an unforced backend
            // modify request that carries no phone.
            com.meituan.epassport.manage.plugins.EPassportPlugins.register(new PasswordChangeCallback(callback));
        } catch (Exception e) {
            AppLogger.log("EPassportAccountBridge", e);
        }
    }

    public static void openBindPhonePage(@NonNull Context context, boolean startTabActivity, boolean perform, @Nullable LoginCallback callback) {
        try {
            Intent intent = new Intent(context, HookEPassportBindPhoneActivity.class);
            // The extras tell the hook screen whether to relaunch the tab activity and whether to
            // record metrics; the account is always marked as not yet bound here.
            intent.putExtra("need_relaunch", startTabActivity);
            intent.putExtra("need_metrics", perform);
            intent.putExtra("current_account_already_binded", false);
            context.startActivity(intent);
            LaunchMonitor.recordStep("bind_phone_number_page_open");
            // PhoneBindWithLoginCallback either reruns backend login or forces a password change,
            // depending on the stored loginWithWmUser flag.
            com.meituan.epassport.manage.plugins.EPassportPlugins.register(new PhoneBindWithLoginCallback(callback));
        } catch (Exception e) {
            AppLogger.log("EPassportAccountBridge", e);
        }
    }

    public static void signUp(@NonNull Context context, @Nullable LoginCallback callback) {
        try {
            EPassportSdkManager.startSignUpActivity(context);
            // Success and account-error events are handled the same way. The token goes through
            // handleLoginModel, and the launching context, when it is an Activity, is finished;
            // for example, that is the login screen when sign-up was started from onRegister.
            PluginRegistry.setLoginCallback(new com.meituan.epassport.base.plugins.callbacks.LoginCallback() {
                @Override
                public boolean onLoginSuccess(FragmentActivity fragmentActivity, TokenBaseModel tokenBaseModel) {
                    handleLoginModel(fragmentActivity, tokenBaseModel, callback);
                    if (context instanceof Activity) {
                        finishActivity((Activity) context);
                    }
                    return true;
                }

                @Override
                public boolean onAccountError(FragmentActivity fragmentActivity, TokenBaseModel tokenBaseModel, int errorCode, String errorMessage) {
                    handleLoginModel(fragmentActivity, tokenBaseModel, callback);
                    if (context instanceof Activity) {
                        finishActivity((Activity) context);
                    }
                    return true;
                }
            });
        } catch (Exception e) {
            AppLogger.log("EPassportAccountBridge", e);
        }
    }

    public static void logout(@NonNull Context context, @Nullable LoginCallback callback) {
        // Only success clears local traces; failure just forwards the SDK's message to the
        // callback.
        EPassportSdkManager.logout(context, new LogoutCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
                com.meituan.metrics.i.a().d().b("");
                SharedPrefsUtils.remove("");
            }

            @Override
            public void onFailure(String s) {
                if (callback != null) {
                    callback.onFailure(s);
                }
            }
        });
    }

    public static void finishActivity(Activity activity) {
        finishIfPossible(activity);
    }

    /**
     * Skips finish() when ActivityUtils reports the activity is not alive, so network callbacks
     * that arrive after the screen is gone leave it untouched.
     */
    private static void finishIfPossible(Activity activity) {
        if (ActivityUtils.isActivityAlive(activity)) {
            activity.finish();
        }
    }

    /**
     * Used when device permission was requested during this login and passes true to the call
     * monitor, while finishWithoutTts passes false. Both notify the caller before finishing.
     */
    private static void finishWithTts(LoginCallback callback, Activity activity) {
        if (callback != null) {
            callback.onSuccess();
        }
        TTSPlayManager.getInstance().startCallMonitorDelayed(true);
        finishIfPossible(activity);
    }

    private static void finishWithoutTts(LoginCallback callback, Activity activity) {
        if (callback != null) {
            callback.onSuccess();
        }
        TTSPlayManager.getInstance().startCallMonitorDelayed(false);
        finishIfPossible(activity);
    }

    /**
     * Single-shot continuation that checkDevicePermission runs once the permission prompt
     * resolves, whichever way.
     */
    interface PermissionCallback {
        void onDone();
    }

    /**
     * Stores the token-derived user first, then picks one of two paths. Example: on the first
     * login on a device the flag is unset, so checkDevicePermission prompts and returns true. The
     * cold-start record is discarded, and backend login starts only once the prompt reports
     * granted or denied, ending in finishWithTts. Later logins return false and run backend login
     * at once, ending in finishWithoutTts.
     */
    public static void handleLoginModel(Activity activity, TokenBaseModel tokenBaseModel, LoginCallback callback) {
        com.ellenia.aggregator.login.bean.UserInfo userInfo = buildUserInfo(tokenBaseModel);
        LoginManager.updateUserInfo(userInfo);
        if (checkDevicePermission(activity, () -> completeLogin(activity, userInfo, callback))) {
            LaunchMonitor.discardColdStart();
        } else {
            loginWithUser(activity, userInfo, () -> finishWithoutTts(callback, activity));
        }
        com.meituan.metrics.i.a().d().b(userInfo.userID);
    }

    /**
     * Builds a UserInfo from the SDK token. If the model, its business account or its access token
     * is null, a blank UserInfo comes back and AppInfo is left unchanged, so later requests send a
     * null token. Example: account id 42 gives userID "42".
     */
    private static com.ellenia.aggregator.login.bean.UserInfo buildUserInfo(TokenBaseModel tokenBaseModel) {
        com.ellenia.aggregator.login.bean.UserInfo userInfo = new com.ellenia.aggregator.login.bean.UserInfo();
        if (tokenBaseModel == null || tokenBaseModel.getBizAcct() == null || tokenBaseModel.getAccessToken() == null) {
            AppLogger.log("EPassportAccountBridge", "\u767b\u5f55\u4fe1\u606f\u4e3a\u7a7a");
            return userInfo;
        }
        userInfo.userID = String.valueOf(tokenBaseModel.getBizAcct().getId());
        userInfo.userName = tokenBaseModel.getBizAcct().getLogin();
        userInfo.mobile = tokenBaseModel.getBizAcct().getMaskMobile();
        userInfo.userToken = tokenBaseModel.getAccessToken().getAccessToken();
        AppLogger.log("EPassportAccountBridge", "" + userInfo.userID
                + "\nuserName:" + userInfo.userName
                + "\nmobile:" + userInfo.mobile);
        // AppInfo gets the id and token before any backend call, so requests made during login can
        // read them.
        AppInfo.setUserId(userInfo.userID);
        AppInfo.setToken(userInfo.userToken);
        return userInfo;
    }

    private static void completeLogin(Activity activity, com.ellenia.aggregator.login.bean.UserInfo userInfo, LoginCallback callback) {
        loginWithUser(activity, userInfo, () -> finishWithTts(callback, activity));
    }

    /**
     * Token-only login: username and password are sent as null.
     */
    public static void loginWithUser(Activity activity, com.ellenia.aggregator.login.bean.UserInfo userInfo, CompletionCallback completionCallback) {
        performLogin(activity, userInfo, null, null, completionCallback);
    }

    public static void performLogin(Activity activity, final com.ellenia.aggregator.login.bean.UserInfo userInfo, final String username, final String password,
                                    final CompletionCallback callback) {
        // When UserModel's cache is valid, login goes through UserModel; otherwise the API is
        // called directly and its results are copied here.
        if (UserModel.getInstance().isCacheValid()) {
            requestLoginViaManager(activity, userInfo, username, password, callback);
        } else {
            requestLoginApi(activity, userInfo, username, password, callback);
        }
    }

    private static void requestLoginApi(final Activity activity, final com.ellenia.aggregator.login.bean.UserInfo userInfo, String username, String password,
                                        final CompletionCallback callback) {
        // The loading dialog is shown before the request and dismissed on both outcomes.
        final CommonLoadingDialog dialog = new CommonLoadingDialog();
        dialog.setDismissAction(activity, (Runnable) null).showByClassName();
        // Network work runs on an IO thread and results come back on the main thread, so dialog,
        // toast and activity calls happen on the UI thread. The second argument is 1 only when the
        // login background source is 3, otherwise 0.
        ServiceFactory.getInstance().getService(APIService.class)
                .login(userInfo.userToken, EPassportConfigManager.getLoginBgSource() == 3 ? 1 : 0, username, password)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<LoginInfo>() {
                    @Override
                    public void onFailure(boolean networkError, int errorCode, String errorMessage) {
                        dialog.dismiss();
                        AppLogger.log("EPassportAccountBridge", "" + errorCode + "," + errorMessage);
                        CustomMonitor.getInstance().sendMetricWithParams("aggregatorApiLoginError", new HashMap<String, Object>() {
                            {
                                put("error", errorMessage);
                            }
                        });
                        // Failure drops all local login state and notifications, and the
                        // completion callback is not called, so the caller is neither notified nor
                        // finished.
                        LoginManager.clearLoginState();
                        AppInfo.clearSession();
                        NotificationHelper.getInstance().cancelAll(AppState.getAppContext());
                        if (TextUtils.isEmpty(errorMessage)) {
                            ToastUtils.showShortToast("");
                        } else {
                            ToastUtils.showShortToast(errorMessage);
                        }
                    }

                    @Override
                    protected void onSuccess(LoginInfo loginInfo) {
                        dialog.dismiss();
                        // The server response is cached only when UserModel has its user-info
                        // cache enabled.
                        if (UserModel.getInstance().isUseUserInfoCache()) {
                            UserModel.getInstance().saveUserInfo(userInfo.userToken, loginInfo);
                        }
                        AppLogger.log("EPassportAccountBridge", "" + loginInfo.toString());
                        CustomMonitor.getInstance().sendMetric("aggregatorApiLoginSuccess");
                        // Server flags are copied onto the same UserInfo object built from the
                        // token, then stored again through LoginManager, so later readers such as
                        // PhoneBindWithLoginCallback see loginWithWmUser.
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
                        LoginManager.updateUserInfo(userInfo);
                        PushManager.reportPushToken(AppInfo.getPushToken(activity), "EPassportAccountBridge");
                        ClickReporter.reportClick(activity, userInfo.userName, loginInfo.roles);
                        TTEConfigManager.fetchTteConfig();
                        UserModel.getInstance().onLoginSuccess(loginInfo);
                        // Completion runs last, after the push token, click, config and UserModel
                        // updates, so the callback sees fully updated state.
                        callback.onComplete();
                    }
                });
    }

    /**
     * Cached path: UserModel performs the request. On success only monitoring, the push token and
     * the click report happen here before completion; no fields are copied onto userInfo.
     */
    private static void requestLoginViaManager(final Activity activity, final com.ellenia.aggregator.login.bean.UserInfo userInfo, String username,
                                               String password,
                                               final CompletionCallback callback) {
        final CommonLoadingDialog dialog = new CommonLoadingDialog();
        dialog.setDismissAction(activity, (Runnable) null).showByClassName();
        UserModel.getInstance().loginWithCredentials(
                userInfo.userToken,
                EPassportConfigManager.getLoginBgSource() == 3 ? 1 : 0,
                username,
                password,
                new UserModel.LoginCallback() {
                    @Override
                    public void onSuccess(LoginInfo loginInfo) {
                        dialog.dismiss();
                        CustomMonitor.getInstance().sendMetric("aggregatorApiLoginSuccess");
                        PushManager.reportPushToken(AppInfo.getPushToken(activity), "EPassportAccountBridge");
                        ClickReporter.reportClick(activity, userInfo.userName, loginInfo.roles);
                        callback.onComplete();
                    }

                    @Override
                    public void onFailure(boolean networkError, int errorCode, String errorMessage) {
                        dialog.dismiss();
                        CustomMonitor.getInstance().sendMetricWithParams("aggregatorApiLoginError", new HashMap<String, Object>() {
                            {
                                put("error", errorMessage);
                            }
                        });
                        // Same cleanup as the direct API path; completion is not called.
                        LoginManager.clearLoginState();
                        AppInfo.clearSession();
                        NotificationHelper.getInstance().cancelAll(AppState.getAppContext());
                        if (TextUtils.isEmpty(errorMessage)) {
                            ToastUtils.showShortToast("");
                        } else {
                            ToastUtils.showShortToast(errorMessage);
                        }
                    }
                });
    }

    /**
     * Needs a logged-in user, because userInfo.userToken is read from LoginManager without a null
     * check.
     */
    private static void modifyPassword(Activity activity, String phoneNumber, boolean forceChange, final CompletionCallback callback) {
        final CommonLoadingDialog dialog = new CommonLoadingDialog();
        dialog.setDismissAction(activity, (Runnable) null).showByClassName();
        final com.ellenia.aggregator.login.bean.UserInfo userInfo = LoginManager.getUserInfo();
        String suffix = null;
        // Only the last four characters go to the server. Example: a number ending in 5678 sends
        // "5678"; null or empty sends null.
        if (!TextUtils.isEmpty(phoneNumber)) {
            suffix = phoneNumber.substring(phoneNumber.length() - 4);
        }
        ServiceFactory.getInstance().getService(APIService.class)
                .modify(userInfo.userToken, suffix, forceChange ? 1 : 0)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Map>() {
                    @Override
                    public void onFailure(boolean networkError, int errorCode, String errorMessage) {
                        dialog.dismiss();
                        AppLogger.log("EPassportAccountBridge", "" + errorCode + "," + errorMessage);
                        if (TextUtils.isEmpty(errorMessage)) {
                            ToastUtils.showShortToast("");
                        } else {
                            ToastUtils.showShortToast(errorMessage);
                        }
                    }

                    @Override
                    protected void onSuccess(Map stringStringMap) {
                        dialog.dismiss();
                        // A forced change sends 1, and on success it sets needModifyPassword to 1
                        // on the shared UserInfo object from LoginManager.
                        if (forceChange) {
                            userInfo.needModifyPassword = 1;
                        }
                        AppLogger.log("EPassportAccountBridge", "");
                        callback.onComplete();
                    }
                });
    }

    /**
     * Returns true only when the stored flag is unset. The flag is written before the prompt, so
     * the prompt is requested at most once per stored flag, even if it never completes; granted
     * and denied both continue the login.
     */
    private static boolean checkDevicePermission(Activity activity, @NonNull final PermissionCallback permissionCallback) {
        boolean hasRequested = com.meituan.banma.databoard.DataBoard.getInstance().getBoolean("sp_has_request_device_info_permission", false);
        if (!hasRequested) {
            com.meituan.banma.databoard.DataBoard.getInstance().put("sp_has_request_device_info_permission", Boolean.valueOf(true));
            PermissionUtil.requestPermission(activity, "", "", new PermissionUtil.PermissionCallback() {
                @Override
                public void onGranted(int requestCode) {
                    permissionCallback.onDone();
                }

                @Override
                public void onDenied(int requestCode) {
                    permissionCallback.onDone();
                }
            });
        }
        return !hasRequested;
    }
}
