/*
 * Static helpers around Android system services. Only getMainHandler keeps state, a lazily built
 * Handler shared by callers; the other methods read build, package or content-provider data per
 * call, and several return a fixed value when the lookup throws.
 */
package com.ellenia.aggregator.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.meituan.banma.nativecore.NCAppInfo;

/**
 * 系统相关工具：主线程 Handler、CPU 位数、拨号、首次安装判断、Uri 转路径
 */
public class SystemUtils {
    /**
     * Volatile together with the double check in getMainHandler, so after the first build threads
     * read it without taking the lock.
     */
    private static volatile Handler mainHandler;

    public static Handler getMainHandler() {
        if (mainHandler == null) {
            synchronized (SystemUtils.class) {
                if (mainHandler == null) {
                    // Bound to the main looper, so anything posted through it runs on the UI
                    // thread whichever thread asked for the handler.
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }

    /**
     * @return 64 或 32
     */
    public static int getCpuBitness() {
        // Decided from the device's ABI list alone: any 64-bit entry gives 64, an empty list gives
        // 32.
        return Build.SUPPORTED_64_BIT_ABIS.length > 0 ? 64 : 32;
    }

    /**
     * 是否运行在鸿蒙 Anco（安卓兼容）环境，由系统属性 ro.build.anco 判断；读取失败时返回 defValue
     */
    public static boolean isAncoEnabled(boolean defValue) {
        try {
            // Reached by reflection; any failure, including a bad cast of the result, lands in the
            // catch and returns defValue.
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            String value = (String) clazz.getMethod("get", String.class).invoke(null, "ro.build.anco");
            // Any other value, an empty one included, gives false.
            return "1".equals(value) || "true".equals(value);
        } catch (Throwable e) {
            return defValue;
        }
    }

    public static void callPhone(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // Needed when context is not an Activity, since starting an activity from another context
        // requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 首次安装（安装后未升级过）：首次安装时间等于最近更新时间
     */
    public static boolean isFirstInstall() {
        try {
            Context context = NCAppInfo.getAppContext();
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Equal timestamps mean no update since install; when the package lookup throws, the
            // method reports a first install.
            return info.firstInstallTime == info.lastUpdateTime;
        } catch (Exception e) {
            return true;
        }
    }

    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // file URIs already carry the path; any other URI is queried for the media DATA column.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            // A null or empty cursor and an exception all end in null, and finally closes the
            // cursor on every path.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            AppLogger.logException("SystemUtils", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
