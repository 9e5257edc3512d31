/*
 * Holds app and device metadata and the login and push credentials in static fields, which
 * initAppInfo fills for the most part. initAppInfo reads build properties, package data, the
 * current environment's server URL, display metrics and the uid. It also hands PushTokenCallback
 * to g.a and seeds the login token. The token, user id and push token are mirrored to DataBoard
 * local storage under fixed keys: getters reload from storage when the field is empty, and setters
 * write through. getAppInfoJson snapshots the fields, so it reflects whatever initAppInfo and
 * later setters left behind.
 */
package com.ellenia.aggregator.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.ellenia.aggregator.env.EnvManager;
import com.ellenia.aggregator.utils.AppLogger;
import com.ellenia.aggregator.utils.SystemUtils;
import com.ellenia.aggregator.utils.UuidProvider;
import com.dianping.base.push.pushservice.g;
import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

/**
 * 应用信息 - 静态持有 app 与设备元数据。
 */
public class AppInfo {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * initAppInfo does not set this, so it appears in getAppInfoJson only if it is assigned before
     * that call.
     */
    public static String channelId;

    public static String platform = "android";
    public static String model;
    public static String brand;
    public static String osVersion;
    public static int bitType;
    public static String userId;
    public static String token;
    public static String domain;
    /**
     * Stays 0 when the package lookup in initAppInfo fails.
     */
    public static int versionCode;
    public static String versionName;
    public static String packageName;
    public static float density;
    public static int densityDpi;
    public static float scaledDensity;
    /**
     * Set to -1 by loadUid when the application info lookup fails.
     */
    public static int uid;

    public static void initAppInfo(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 3088944)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 3088944);
            return;
        }
        brand = Build.BRAND;
        model = Build.MODEL;
        osVersion = Build.VERSION.RELEASE;
        bitType = SystemUtils.getCpuBitness();
        com.meituan.msi.MsiEventBridge.containsEntryAt("qy.device.bitType", String.valueOf(bitType), 1);


        PackageInfo packageInfo = null;
        try {
            // A failure is printed and leaves packageInfo null, and the else branch then sets
            // empty strings and version code 0.
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 16384);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (packageInfo != null) {
            versionName = packageInfo.versionName;
            versionCode = packageInfo.versionCode;
            packageName = packageInfo.packageName;
        } else {
            versionName = "";
            versionCode = 0;
            packageName = "";
        }

        // 写入当前环境的对应后端域名
        domain = getServerUrl();
        com.meituan.msi.MsiEventBridge.containsEntryAt("qy.net.domain", domain, 1);
        //设备信息
        configureDisplayMetrics(context);
        loadUid(context);
        // PushTokenCallback.INSTANCE is passed to g.a; when it is called back, the token is stored
        // through updatePushToken.
        g.a(context, PushTokenCallback.INSTANCE);
        // Seeds the memory value from EPassportSdkManager and writes it under sp_ep_token, the key
        // that getToken reads back.
        token = EPassportSdkManager.getToken();
        com.meituan.banma.databoard.DataBoard.getInstance().putLocal("sp_ep_token", token);
    }

    private static void savePushToken(String token) {
        if (PatchProxy.isSupport(new Object[]{token}, null, changeQuickRedirect, 7752969)) {
            PatchProxy.accessDispatch(new Object[]{token}, null, changeQuickRedirect, 7752969);
            return;
        }
        // Same effect as setPushToken: the token is kept in memory and stored under sp_push_token.
        pushToken = token;
        com.meituan.banma.databoard.DataBoard.getInstance().putLocal("sp_push_token", pushToken);
    }

    /**
     * 当前环境对应的后端域名（完整 URL）
     */
    public static String getServerUrl() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 8321223)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 8321223);
        }
        // Read fresh on each call from EnvManager's current config, unlike the domain field, which
        // keeps the value from initAppInfo.
        return EnvManager.getInstance().getCurrentConfig().urlHttps;
    }

    /**
     * 获取uuid
     *
     * @return uuid
     */
    public static String getUuid() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 1392321)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 1392321);
        }
        return UuidProvider.getUuid();
    }

    // token — 内存为空时从本地读取，否则从 EPassportSdk 刷新并存本地；setter 同步存本地
    public static String getToken() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 2110549)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 2110549);
        }
        // If the field is empty (null or ""), it is loaded from storage only and the SDK is not
        // asked; otherwise the SDK value replaces it and is stored. Example: after clearSession
        // both memory and storage hold "", so this returns "" without consulting the SDK.
        if (TextUtils.isEmpty(token)) {
            token = com.meituan.banma.databoard.DataBoard.getInstance().getString("sp_ep_token", "");
        } else {
            token = EPassportSdkManager.getToken();
            com.meituan.banma.databoard.DataBoard.getInstance().putLocal("sp_ep_token", token);
        }
        return AppInfo.token;
    }

    public static void setToken(String token) {
        if (PatchProxy.isSupport(new Object[]{token}, null, changeQuickRedirect, 174158)) {
            PatchProxy.accessDispatch(new Object[]{token}, null, changeQuickRedirect, 174158);
            return;
        }
        AppInfo.token = token;
        com.meituan.banma.databoard.DataBoard.getInstance().putLocal("sp_ep_token", AppInfo.token);
    }

    // userId — getter fallback 到本地；setter 同步存本地
    public static String getUserId() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 15232516)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 15232516);
        }
        // Loaded from storage only when empty; a non-empty memory value is returned without
        // rereading storage.
        if (TextUtils.isEmpty(userId)) {
            userId = com.meituan.banma.databoard.DataBoard.getInstance().getString("sp_ep_user_id", "");
        }
        return AppInfo.userId;
    }

    /**
     * 是否已登录（userId + token 双校验）。
     */
    public static boolean isLoggedIn() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 11605508)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 11605508);
        }
        // getUserId runs first and short-circuits, so getToken, which may call the SDK and write
        // storage, runs only when a user id exists.
        return !TextUtils.isEmpty(getUserId()) && !TextUtils.isEmpty(getToken());
    }

    public static void setUserId(String userId) {
        if (PatchProxy.isSupport(new Object[]{userId}, null, changeQuickRedirect, 396156)) {
            PatchProxy.accessDispatch(new Object[]{userId}, null, changeQuickRedirect, 396156);
            return;
        }
        AppInfo.userId = userId;
        com.meituan.banma.databoard.DataBoard.getInstance().putLocal("sp_ep_user_id", AppInfo.userId);
    }

    /**
     * 清除会话（登出）
     */
    public static void clearSession() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 13181082)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 13181082);
            return;
        }
        // Both fields become empty strings, not null, and storage gets the same values. The
        // getters' storage fallback then also yields empty, so isLoggedIn returns false.
        AppInfo.token = "";
        AppInfo.userId = "";
        com.meituan.banma.databoard.DataBoard.getInstance().putLocal("sp_ep_token", AppInfo.token);
        com.meituan.banma.databoard.DataBoard.getInstance().putLocal("sp_ep_user_id", AppInfo.userId);
    }

    /**
     * Filled by setPushToken and savePushToken, or lazily by getPushToken.
     */
    public static String pushToken;

    public static String getPushToken(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 13693360)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 13693360);
        }
        // Lookup order is memory, then the sp_push_token store, then g.e(context). A value
        // obtained from g.e is kept in memory but not written to storage.
        if (TextUtils.isEmpty(pushToken)) {
            pushToken = com.meituan.banma.databoard.DataBoard.getInstance().getString("sp_push_token", "");
        }
        if(TextUtils.isEmpty(pushToken)) {
            pushToken = g.e(context);
        }
        return pushToken;
    }

    public static void setPushToken(String token) {
        if (PatchProxy.isSupport(new Object[]{token}, null, changeQuickRedirect, 11165906)) {
            PatchProxy.accessDispatch(new Object[]{token}, null, changeQuickRedirect, 11165906);
            return;
        }
        pushToken = token;
        com.meituan.banma.databoard.DataBoard.getInstance().putLocal("sp_push_token", pushToken);
    }

    public static String getVersionName() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 10094315)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 10094315);
        }
        Context context = com.meituan.android.singleton.b.a();
        // Queries the package manager only when versionName is empty, so an empty value left by a
        // failed lookup in initAppInfo is retried here. A failure is logged and the current value
        // is returned.
        if (TextUtils.isEmpty(versionName)) {
            PackageInfo packageInfo = null;
            try {
                packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 16384);
            } catch (Exception e) {
                AppLogger.log("AppInfo", e);
            }
            if (packageInfo != null) {
                versionName = packageInfo.versionName;
            }
        }
        return versionName;
    }

    private static void configureDisplayMetrics(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 8142169)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 8142169);
            return;
        }
        // A null context or null resources is skipped silently, leaving the three fields at their
        // previous values (0 before the first success).
        if (!(context == null || context.getResources() == null)) {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            density = displayMetrics.density;
            densityDpi = displayMetrics.densityDpi;
            scaledDensity = displayMetrics.scaledDensity;
        }
    }

    @SuppressLint({"WrongConstant"})
    private static void loadUid(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 5941989)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 5941989);
            return;
        }
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo = null;
        try {
            // Any exception is ignored, and uid then becomes -1.
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 1);
        } catch (Exception e) {
        }
        uid = applicationInfo == null ? -1 : applicationInfo.uid;
    }

    /**
     * 以 json 返回app信息
     */
    public static JSONObject getAppInfoJson() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 8495562)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 8495562);
        }
        // All puts share one try, so an exception stops the remaining keys but the partly filled
        // object is still returned. A null value such as an unset channelId or pushToken leaves
        // its key out, because JSONObject.put removes the mapping for null.
        JSONObject info = new JSONObject();
        try {
            info.put("appCode", versionCode);
            info.put("appName", packageName);
            info.put("appVersion", versionName);
            info.put("channelId", channelId);
            info.put("brand", brand);
            info.put("platform", platform);
            info.put("domain", domain);
            info.put("model", model);
            info.put("osVersion", osVersion);
            info.put("bitType", bitType);
            info.put("uuid", getUuid());
            info.put("pushToken", pushToken);
            // The environment name is read at call time, so it can differ from the environment
            // that domain was taken from.
            info.put("env", EnvManager.getInstance().getCurrentConfig().name);
        } catch (Exception e) {

        }
        return info;
    }

    /**
     * 收到新 token 时重新持久化
     */
    public static void updatePushToken(String token) {
        // Entry point used by PushTokenCallback; delegates to savePushToken, which keeps the token
        // in memory and stores it under sp_push_token.
        savePushToken(token);
    }


}
