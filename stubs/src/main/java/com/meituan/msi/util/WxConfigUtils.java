// Stand-in for the MSI container's WeChat configuration: the WeChat app id the host was given
// (wxAppId, set by the host's start or a test; empty until then).
package com.meituan.msi.util;

import android.content.Context;

public class WxConfigUtils {
    public static volatile String wxAppId = "";

    public static String getWxAppId(Context context) {
        return wxAppId;
    }
}
