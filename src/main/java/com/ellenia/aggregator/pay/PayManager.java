/*
 * Initializes the payment SDK once, using a config delegate that supplies user, app, location and
 * environment values. initPaySdk checks and then sets the volatile initialized flag, so later
 * calls only log and return. The string passed to the first call is captured and returned by
 * getWechatKey. Many delegate getters read AppInfo, LocationHistory or the debug state each time
 * they are called rather than copying values at init. The others return constants, empty strings
 * or null.
 */
package com.ellenia.aggregator.pay;

import android.app.Application;
import android.content.Context;

import com.ellenia.aggregator.app.AppInfo;
import com.ellenia.aggregator.app.AppState;
import com.ellenia.aggregator.env.EnvConfiguration;
import com.ellenia.aggregator.env.EnvManager;
import com.ellenia.aggregator.location.LocationHistory;
import com.ellenia.aggregator.location.LocationInfo;
import com.meituan.android.bizpaysdk.delegate.MTBizPayConfigDelegate;
import com.meituan.android.bizpaysdk.manager.export.MTBizPayManager;
import com.meituan.android.bizpaysdk.model.MTBizPaySDKAddJavaScriptInterfaceParam;
import com.meituan.android.bizpaysdk.model.MTBizPaySDKEvalJavaScriptParam;
import com.meituan.banma.base.common.log.Logger;
import com.meituan.banma.base.common.utils.DebugUtil;
import com.meituan.banma.base.common.utils.JsonSerializeException;
import com.meituan.banma.base.common.utils.JsonUtils;
import com.meituan.banma.nativecore.NativeLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.net.HttpCookie;
import java.util.HashMap;
import java.util.List;

/**
 * 支付sdk初始化辅助类
 */
public class PayManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Volatile so that a call on another thread sees the flag once it has been set.
     */
    public static volatile boolean initialized = false;

    /**
     * value is captured by the anonymous delegate and returned from getWechatKey each time that
     * getter is called.
     */
    public static void initPaySdk(final String value) {
        if (PatchProxy.isSupport(new Object[]{value}, null, changeQuickRedirect, 11333)) {
            PatchProxy.accessDispatch(new Object[]{value}, null, changeQuickRedirect, 11333);
            return;
        }
        final String TAG = "QY-PayManager";
        if (initialized) {
            NativeLogger.log(TAG, "支付sdk已初始化");
            return;
        }
        NativeLogger.log(TAG, "支付sdk初始化");
        initialized = true;
        // Debug mode follows the app's debug state, which is the same check that isDebug and
        // getEnvironment use below.
        MTBizPayManager.INSTANCE.enableDebugMode(DebugUtil.isDebug(AppState.getAppContext()));
        MTBizPayManager.INSTANCE.init(new MTBizPayConfigDelegate() {

            @Override
            public String getUserId() {
                // Read on every call rather than stored at init, so it reflects the user signed in
                // at that moment.
                return AppInfo.getUserId();
            }

            @Override
            public String getAppFlavor() {
                return AppInfo.brand;
            }

            @Override
            public String getAppVersion() {
                return AppInfo.getVersionName();
            }

            @Override
            public String getAppChannel() {
                return AppInfo.channelId;
            }

            @Override
            public String getLongitude() {
                LocationInfo locationInfo = LocationHistory.getLastLocation();
                if (locationInfo != null) {
                    return String.valueOf(locationInfo.getLongitude());
                }
                // With no recorded location, both coordinates are returned as empty strings rather
                // than null.
                return "";
            }

            @Override
            public String getLatitude() {
                LocationInfo locationInfo = LocationHistory.getLastLocation();
                if (locationInfo != null) {
                    return String.valueOf(locationInfo.getLatitude());
                }
                return "";
            }

            @Override
            public String getUserToken() {
                return AppInfo.getToken();
            }

            @Override
            public int getAppId() {
                return 493;
            }

            @Override
            public String getAppName() {
                return "aggregator";
            }

            @Override
            public String getNBApp() {
                // Returns the same value as getAppName.
                return "aggregator";
            }

            @Override
            public String getNBUUID() {
                return AppInfo.getUuid();
            }

            @Override
            public String getNBColor() {
                return "FF3B0A";
            }

            @Override
            public Application getApplication() {
                Context mContext = AppState.getAppContext();
                // Returns null when no app context is available; otherwise the context is cast to
                // Application.
                return mContext == null ? null : (Application) mContext;
            }

            @Override
            public String getNBAppVersion() {
                // Reads the versionName field directly, whereas getAppVersion goes through
                // getVersionName().
                return AppInfo.versionName;
            }

            @Override
            public String getNBOpenType() {
                return "new_window";
            }

            @Override
            public String getUnionId() {
                // The UUID serves as both the NB UUID and the union id.
                return AppInfo.getUuid();
            }

            @Override
            public String getNBShowNav() {
                return "0";
            }

            @Override
            public String getNBSource() {
                return "i_biz_cashier";
            }

            @Override
            public int getCashierResourceLoadConfig() {
                return 0x10;
            }

            @Override
            public String getNBPlatform() {
                return "touch";
            }

            @Override
            public List<HttpCookie> getHttpCookies() {
                // Returns null and supplies no cookies; getCustomParameters, getWebSite and
                // getClientId below also return null.
                return null;
            }

            @Override
            public HashMap<String, String> getCustomParameters() {
                return null;
            }

            @Override
            public String getLoginType() {
                return "1";
            }

            @Override
            public String getWebSite() {
                return null;
            }

            @Override
            public String getClientId() {
                return null;
            }

            @Override
            public String getWechatKey() {
                return value;
            }

            @Override
            public boolean isDebug() {
                return DebugUtil.isDebug(AppState.getAppContext());
            }

            @Override
            public String getCityId() {
                return "";
            }

            @Override
            public String getEnvironment() {

                // Only debug builds consult the selected environment; non-debug builds always
                // report prod.
                if (DebugUtil.isDebug(AppState.getAppContext())) {
                    EnvConfiguration envConfig = EnvManager.getInstance().getCurrentConfig();
                    // When no configuration is selected, it falls back to test.
                    if (envConfig == null) {
                        Logger.log(TAG, "getEnvironment: envConfig is null");
                        return "test";
                    }
                    Logger.log(TAG, "getEnvironment: " + envConfig.name);
                    String name = envConfig.name;
                    // Maps environment names as follows: prod stays prod, stage becomes staging,
                    // and test or any other name becomes test. A config named dev, for example,
                    // reports test.
                    switch (name) {
                        case "prod":
                            return "prod";
                        case "stage":
                            return "staging";
                        case "test":
                        default:
                            return "test";
                    }
                }
                return "prod";
            }

            @Override
            public String getNBCustomParams() {

                HashMap<String, String> result = new HashMap<>();
                // Builds a two-entry map of version to the app's versionName and platform to
                // android; the HashMap gives no fixed key order in the JSON.
                result.put("version", AppInfo.versionName);
                result.put("platform", "android");
                // Stays empty when serialization fails, so the getter returns an empty string
                // rather than partial JSON.
                String json = "";
                try {
                    json = JsonUtils.toJson(result);
                } catch (JsonSerializeException e) {
                    Logger.log(TAG, "getNBCustomParams error " + e);
                }
                return json;
            }

            @Override
            public String getDebugPayHost() {

                // No debug host override is given; the two JavaScript hooks below also return
                // null.
                return null;
            }

            @Override
            public MTBizPaySDKEvalJavaScriptParam getJavaScriptString(String s) {

                return null;
            }

            @Override
            public MTBizPaySDKAddJavaScriptInterfaceParam getJavaScriptInterface(String s) {

                return null;
            }
        });
    }
}
