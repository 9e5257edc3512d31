// Stand-in for the QQ SDK's entry: whether a QQ app that can take a share (to QQ or to QZone) is on the
// device, from the package manager. No QQ app answers a share here.
package com.tencent.tauth;

import android.content.Context;
import android.content.pm.PackageManager;

public class Tencent {
    static final String QQ_PACKAGE = "com.tencent.mobileqq";

    public static boolean isSupportShareToQQ(Context context) {
        return isQQInstalled(context);
    }

    public static boolean isSupportPushToQZone(Context context) {
        return isQQInstalled(context);
    }

    private static boolean isQQInstalled(Context context) {
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
