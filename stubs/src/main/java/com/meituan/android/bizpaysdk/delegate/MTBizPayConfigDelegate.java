// Stand-in for the business pay SDK's app config: what the app tells the cashier about itself.
package com.meituan.android.bizpaysdk.delegate;

public interface MTBizPayConfigDelegate {
    String getUserId();

    String getAppFlavor();

    String getAppVersion();

    String getAppChannel();

    String getLongitude();

    String getLatitude();

    String getUserToken();

    int getAppId();

    String getAppName();

    String getNBApp();

    String getNBUUID();

    String getNBColor();

    android.app.Application getApplication();

    String getNBAppVersion();

    String getNBOpenType();

    String getUnionId();

    String getNBShowNav();

    String getNBSource();

    int getCashierResourceLoadConfig();

    String getNBPlatform();

    java.util.List<java.net.HttpCookie> getHttpCookies();

    java.util.HashMap<String, String> getCustomParameters();

    String getLoginType();

    String getWebSite();

    String getClientId();

    String getWechatKey();

    boolean isDebug();

    String getCityId();

    String getEnvironment();

    String getNBCustomParams();

    String getDebugPayHost();

    com.meituan.android.bizpaysdk.model.MTBizPaySDKEvalJavaScriptParam getJavaScriptString(String s);

    com.meituan.android.bizpaysdk.model.MTBizPaySDKAddJavaScriptInterfaceParam getJavaScriptInterface(String s);
}
