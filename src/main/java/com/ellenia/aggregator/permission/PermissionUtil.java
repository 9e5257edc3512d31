/*
 * Checks and requests runtime permissions through the guard returned by
 * Privacy.createPermissionGuard, and treats a positive result code as granted. requestPermission
 * hands the caller's callback to a PermissionResultHandler, whose onResult comes back through
 * dispatchResult to handleResult. hasBackgroundLocation asks the platform directly instead of the
 * guard. showPermissionDialog and openAppSettings cover the path after a denial. Each method first
 * asks PatchProxy whether a redirect exists for its numeric id, and if so returns the redirect's
 * answer in place of its own body.
 */
package com.ellenia.aggregator.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.ellenia.aggregator.R;
import com.ellenia.aggregator.ui.dialog.CommonContentDialog2;
import com.ellenia.aggregator.utils.AppLogger;
import com.ellenia.aggregator.utils.ToastUtils;
import com.meituan.android.privacy.interfaces.Privacy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Objects;

public class PermissionUtil {
    /**
     * Shared by every method here: each copies it into a local and passes it to PatchProxy along
     * with that method's own id.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Both branches receive the raw code, so a caller can tell denial reasons apart.
     */
    public interface PermissionCallback {
        void onGranted(int result);
        void onDenied(int result);
    }

    public PermissionUtil() {
    }

    public static boolean hasPermission(Context context, String permission, String tag) {
        Object[] objArr = new Object[]{context, permission, tag};
        ChangeQuickRedirect changeQuickRedirect = PermissionUtil.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 3941357)) {
            return (boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 3941357);
        }

        try {
            // If the guard is null, requireNonNull throws, the catch logs it and the method
            // answers false. A code of 1 counts as granted; 0 or any negative code does not.
            int result = Objects.requireNonNull(Privacy.createPermissionGuard()).checkPermission(context, permission, tag);
            return result > 0;
        } catch (Exception e) {
            AppLogger.log("PermissionUtil", "Permission instance null:" + e);
        }
        return false;
    }

    // 权限申请
    public static void requestPermission(Activity activity, String permission, String tag, @NonNull PermissionCallback cb) {

        // The outcome reaches cb only through the PermissionResultHandler built below. If the
        // guard is null or the request throws, the exception is only logged and no callback is
        // made here.
        Object[] objArr = new Object[]{activity, permission, tag, cb};
        ChangeQuickRedirect changeQuickRedirect = PermissionUtil.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 13785079)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 13785079);
            return;
        }

        try {
            Objects.requireNonNull(Privacy.createPermissionGuard()).requestPermission(activity, permission, tag, new PermissionResultHandler(cb));

        } catch (Exception e) {

            AppLogger.log("PermissionUtil", "Permission instance null:" + e);
        }
    }


    // 权限申请结果处理
    private static void handleResult(PermissionCallback callback, String permission, int result) {

        // Reached only through dispatchResult. For example, result 1 logs the granted message and
        // calls onGranted(1), while result 0 or -3 logs that value as the denial reason and calls
        // onDenied with it.
        Object[] objArr = new Object[]{callback, permission, Integer.valueOf(result)};
        ChangeQuickRedirect changeQuickRedirect = PermissionUtil.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 13602630)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 13602630);

            return;
        }
        if (result > 0) {// 结果大于0表示有权限
            AppLogger.logObject("PermissionUtil", permission + "权限已授予");
            callback.onGranted(result);
        } else {
            AppLogger.logObject("PermissionUtil", permission + "权限被拒绝，原因:" + result);
            callback.onDenied(result);
        }
    }

    // 检查后台定位权限（Android 10+）
    public static boolean hasBackgroundLocation(Context context) {
        // ACCESS_BACKGROUND_LOCATION exists only from Android 10 (API 29), so on older versions
        // the method reports true without checking anything.
        Object[] objArr = new Object[]{context};
        ChangeQuickRedirect changeQuickRedirect = PermissionUtil.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 16627276)) {
            return (boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 16627276);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                    == PackageManager.PERMISSION_GRANTED;
        }
        return true;
    }

    public static void showPermissionDialog(Activity activity, String des, Runnable runnable) {
        Object[] args = new Object[]{activity, des, runnable};
        ChangeQuickRedirect changeQuickRedirect = PermissionUtil.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 1433237)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 1433237);
            return;
        }

        // Without an activity there is nothing to host the dialog or to finish.
        if (activity == null) {
            return;
        }
        // A null or empty des falls back to a default message saying that the request was refused
        // or failed and can be enabled in settings.
        if (TextUtils.isEmpty(des)) {
            des = "当前申请权限被您拒绝或系统发生错误申请失败，如需再次开启可前往设置页面手动授权";
        }

        // Both buttons end by finishing the activity, so the screen closes whichever choice is
        // made. The right button runs runnable first.
        new CommonContentDialog2.Builder(activity, R.style.commonDlg)
                .setTitle("权限未开启")
                .setMessage(des)
                .setLeftButton("取消", new Runnable() {
                    @Override
                    public void run() {
                        activity.finish();
                    }
                })
                .setRightButton("去设置", new Runnable() {
                    @Override
                    public void run() {
                        runnable.run();
                        activity.finish();
                    }
                })
                .build()
                .show();
    }

    public static void openAppSettings(Activity activity) {
        Object[] args = new Object[]{activity};
        ChangeQuickRedirect changeQuickRedirect = PermissionUtil.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 3525424)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 3525424);
            return;
        }

        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // Builds a package: URI from the activity's own package name to target this app's
            // details page. If starting the page throws, a toast asks the user to grant the
            // permission by hand.
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
            activity.startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showShortToast("设置页面打开失败,请您手动开启相应权限");
        }
    }

    /**
     * Public entry used by PermissionResultHandler; it forwards unchanged to the private
     * handleResult.
     */
    public static void dispatchResult(PermissionCallback callback, String permission, int result) {
        handleResult(callback, permission, result);
    }
}
