/*
 * Stand-in for the web container's set-up: keeps what the app hands it (white lists, settings, the JS
 * bridge performer, its package, app id and environment) for the container (KNBWebFragment) to use.
 */
package com.sankuai.meituan.android.knb;

import android.content.Context;

import com.dianping.titansadapter.AbstractJSBPerformer;

import java.util.Map;
import java.util.Set;

public class KNBWebManager {
    public interface IWhiteSet {
        Set<String> getSchemeWhiteSet();

        Set<String> getPrefixWhiteSet();

        Set<String> getHostWhiteSet();
    }

    public interface ISetting {
        int getWebTimeout();

        boolean isDebug();
    }

    public interface IEnvironment {
        String getCityId();

        String getCityName();

        String getChannel();

        String getLat();

        String getLng();

        String getLocateCityId();

        String getLocateCityName();

        String getKNBAppId();

        Map<String, String> getAppInfoExtras();

        String getWebviewUri();

        String getMac();

        String getIMEI();

        String getUUID();

        String getDeviceId();

        String getUserId();

        String getFingerprint();

        String getDeviceLevel();

        String getUserToken();

        boolean geolocationEnable();
    }

    private static volatile IWhiteSet whiteSet;
    private static volatile ISetting setting;
    private static volatile AbstractJSBPerformer performer;
    private static volatile IEnvironment environment;
    private static volatile String packageName;
    private static volatile int appId;

    public static void init(Context context, IWhiteSet whiteSet, ISetting setting, AbstractJSBPerformer performer,
            String packageName, int appId, IEnvironment environment) {
        KNBWebManager.whiteSet = whiteSet;
        KNBWebManager.setting = setting;
        KNBWebManager.performer = performer;
        KNBWebManager.packageName = packageName;
        KNBWebManager.appId = appId;
        KNBWebManager.environment = environment;
    }

    public static IWhiteSet getWhiteSet() {
        return whiteSet;
    }

    public static AbstractJSBPerformer getPerformer() {
        return performer;
    }

    public static IEnvironment getEnvironment() {
        return environment;
    }
}
