package com.meituan.epassport.base.thirdparty;

import android.content.Context;

import com.meituan.epassport.base.AppConfigHolder;

/**
 * The app id sent with a third-party login.
 */
public class ThirdPartyAppId {
    public static String getAppId(Context context) {
        return AppConfigHolder.INSTANCE.getConfig().getAppId();
    }
}
