/*
 * Keeps the SDK's process-wide settings in static fields and wraps the token store and the screens
 * for the host. install must run first: it records the application context, theme and config that
 * getContext and isDebug read, registers Horn and passes the current env to YodaEnvConfig. Because
 * of that, setEnv must be called before install for Yoda to see the new value. Account queries
 * read TokenStore on each call. logout posts the token and, on the main thread, clears the session
 * only if that token is still the current one.
 */
package com.meituan.epassport.base;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.epassport.base.datastore.TokenStore;
import com.meituan.epassport.base.horn.HornConfigManager;
import com.meituan.epassport.base.login.EPassportLoginActivity;
import com.meituan.epassport.base.network.ApiFactory;
import com.meituan.epassport.base.network.LogoutCallback;
import com.meituan.epassport.base.network.errorhandling.ApiException2;
import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.rx.RxTransformers;
import com.meituan.epassport.base.signup.EPassportSignUpActivity;
import com.meituan.epassport.base.theme.ThemeConfig;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The SDK's front: the host installs its context, theme and configuration here, and asks for the
 * signed-in account, the login and sign-up screens and logout.
 */
public class EPassportSdkManager {
    /**
     * 4 is production.
     */
    public static int env = 4;
    /**
     * False until enableShark is called; nothing in this class sets it back to false.
     */
    public static boolean sharkEnabled;
    /**
     * Null until setBaseUrl is called; getBaseUrl returns it unchanged.
     */
    public static String baseUrl;
    public static ThemeConfig themeConfig;

    public static void install(Context context, ThemeConfig theme, SSOEnvConfig config) {
        // Stores the application context, so an Activity passed in is not held by the static
        // holder.
        AppContextHolder.setAppContext(context.getApplicationContext());
        themeConfig = theme;
        AppConfigHolder.INSTANCE.config = config;
        HornConfigManager.registerHorn(context.getApplicationContext());
        // Passes env as it stands at install time; a later setEnv changes only the field and does
        // not reach YodaEnvConfig.
        YodaEnvConfig.setNetEnv(env);
    }

    public static void setEnv(int newEnv) {
        env = newEnv;
    }

    public static int getEnv() {
        return env;
    }

    /**
     * Requests go through the Shark channel where it is set up.
     */
    public static void enableShark() {
        sharkEnabled = true;
    }

    /**
     * The account server's base URL, from the host's environment setting.
     */
    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static ThemeConfig getThemeConfig() {
        return themeConfig;
    }

    public static Context getContext() {
        return AppContextHolder.getAppContext();
    }

    public static boolean isDebug() {
        return AppConfigHolder.INSTANCE.getConfig().isDebug();
    }

    public static boolean isSupportMultiProcess() {
        return false;
    }

    public static String getToken() {
        return TokenStore.getToken();
    }

    public static String getLogin() {
        return TokenStore.getCurrentAccountName();
    }

    public static String getMaskMobile() {
        return TokenStore.getMaskMobile();
    }

    /**
     * Builds a new Account from the stored id on every call, so the result is never null even when
     * no one is signed in.
     */
    public static Account getAccount() {
        return new Account(TokenStore.getAccountId());
    }

    /**
     * Matches the first entry of CountryCodes.COUNTRY_CODE_LIST; getInterCodeShowName returns the
     * same code with a leading plus.
     */
    public static int getInterCode() {
        return 86;
    }

    public static String getInterCodeShowName() {
        return "+86";
    }

    /**
     * No third-party binding is configured.
     */
    public static int getThirdBindType() {
        return 0;
    }

    public static Uri getScanUri() {
        return null;
    }

    public static void startLoginActivity(Context context) {
        Intent intent = new Intent(context, EPassportLoginActivity.class);
        // A non-activity context has no task to join, so Android needs FLAG_ACTIVITY_NEW_TASK to
        // start an activity from it.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startSignUpActivity(Context context) {
        Intent intent = new Intent(context, EPassportSignUpActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Signs the stored token out on the server; the session is cleared once the server agrees.
     */
    public static void logout(Context context, LogoutCallback callback) {
        // The token is read once and given to both the request and the success handler, so a login
        // that replaces it while the request runs can be told apart.
        String token = getToken();
        Map<String, String> params = new HashMap<>();
        params.put("accessToken", token);
        // The request runs on the io scheduler and its results arrive on the main thread, so the
        // callback may touch views.
        ApiFactory.getInstance().logout(params)
                .compose(RxTransformers.responseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SdkLoginAction(token, callback), new SdkErrorAction(callback));
    }

    public static void accessor$EPassportSdkManager$lambda0(String token, LogoutCallback callback, EPassportApiResponse response) {
        // Clears the store only if the logged-out token is still current; a session stored by
        // another login in the meantime is kept. TextUtils.equals treats two nulls as equal.
        if (TextUtils.equals(token, getToken())) {
            TokenStore.clear();
        }
        // The callback is optional, and success is reported whether or not the store was cleared.
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public static void accessor$EPassportSdkManager$lambda1(LogoutCallback callback, Throwable throwable) {
        if (callback != null) {
            // Uses the server's error text when the failure is an ApiException2; any other failure
            // gives the throwable's own message, which may be null.
            callback.onFailure(throwable instanceof ApiException2 ? ((ApiException2) throwable).getErrorMessage() : throwable.getMessage());
        }
    }

    /**
     * The signed-in business account.
     */
    public static class Account {
        /**
         * Copied from the store when getAccount builds the object; a later login does not change
         * it.
         */
        public final int bizAcctId;

        public Account(int bizAcctId) {
            this.bizAcctId = bizAcctId;
        }

        public int getBizAcctId() {
            return bizAcctId;
        }
    }
}
