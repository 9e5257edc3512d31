/*
 * Checks whether the app may post notifications and sends the user to the most specific settings
 * screen that can be opened. The three open methods form a fallback chain:
 * openNotificationSettings falls back to openAppSettings, which falls back from the app details
 * page to the general settings screen. Only openSystemSettings swallows its own failure, so the
 * chain ends there without throwing. The remaining method reads a numeric flag from DataBoard.
 * Each method first hands the call to PatchProxy.accessDispatch when PatchProxy.isSupport returns
 * true.
 */
package com.ellenia.aggregator.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationManagerCompat;

import com.meituan.banma.databoard.DataBoard;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NotificationUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isNotificationEnabled(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 6411834)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 6411834)).booleanValue();
        } else if (Build.VERSION.SDK_INT >= 26) {
            return NotificationManagerCompat.from(context.getApplicationContext()).areNotificationsEnabled();
        } else {
            return true;
        }
    }

    /**
     * On API 26 and above this opens the app's notification settings page for this package. On
     * older versions it goes straight to openAppSettings.
     */
    public static void openNotificationSettings(Activity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 12500501)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 12500501);
        } else if (Build.VERSION.SDK_INT >= 26) {
            try {
                Intent intent = new Intent();
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra("android.provider.extra.APP_PACKAGE", activity.getPackageName());
                intent.putExtra("android.provider.extra.CHANNEL_ID", activity.getApplicationInfo().uid);
                activity.startActivity(intent);
            } catch (Exception e) {
                AppLogger.log("NotificationsUtils", e);
                openAppSettings(activity);
            }
        } else {
            openAppSettings(activity);
        }
    }

    /**
     * Up to API 22 the general settings screen is opened directly. From API 23 on the app details
     * page is tried first, and any exception it throws falls back to the general settings screen.
     */
    public static void openAppSettings(Activity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 15044136)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 15044136);
        } else if (Build.VERSION.SDK_INT <= 22) {
            openSystemSettings(activity);
        } else {
            try {
                openAppDetailsSettings(activity);
            } catch (Exception e) {
                AppLogger.log("NotificationsUtils", e);
                openSystemSettings(activity);
            }
        }
    }

    /**
     * Opens this package's details page in Settings. It has no try block, so a failing
     * startActivity propagates to the caller; openAppSettings relies on that to choose its
     * fallback.
     */
    public static void openAppDetailsSettings(Activity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 11650012)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 11650012);
            return;
        }
        Intent intent = new Intent();
        // The settings screen starts in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    /**
     * Last step of the fallback chain: a failure to open the general settings screen is only
     * logged, and nothing further is tried.
     */
    public static void openSystemSettings(Activity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 803162)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 803162);
            return;
        }
        try {
            activity.startActivity(new Intent("android.settings.SETTINGS"));
        } catch (Exception e) {
            AppLogger.log("NotificationsUtils", e);
        }
    }

    /**
     * Reports true only when the "disable_honor_push" value is exactly 0.0. If the key is missing,
     * the default 0.0 applies and the result is true. A value of 1.0, or any other nonzero value,
     * gives false.
     */
    public static boolean isHonorPushEnabled() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        boolean z = false;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 5896325)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 5896325)).booleanValue();
        }
        if (DataBoard.getInstance().getDouble("disable_honor_push", 0.0) == 0.0) {
            z = true;
        }
        return z;
    }
}
