// Stand-in for the share library's check that an app is installed: WeChat as its SDK answers, other
// apps from the package manager.
package com.sankuai.android.share.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.sankuai.android.share.action.ShareByWeixin;

public class AppInstallUtils {
    public static boolean isWeixinInstalled(Context context) {
        return ShareByWeixin.createApi(context).isWXAppInstalled();
    }

    public static boolean isQQInstalled(Context context) {
        return isAppInstalled(context, "com.tencent.mobileqq");
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
