/*
 * Answers a mini-program bridge call that checks Android permissions and asks the user for any
 * that are missing, replying through the given IApiCallback. checkPermission chooses a path by the
 * token field. With no token, requestPermissions drops the granted names and passes the rest to
 * RequestPermissionActivity, using an intent and the static RequestPermissionActivity.callback.
 * With a token, checkSinglePermission leaves both the check and the request to PermissionUtil.
 * Success always replies with code 0 and the string "{}" as data.
 */
package com.ellenia.aggregator.mmp.api;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.ellenia.aggregator.activity.RequestPermissionActivity;
import com.ellenia.aggregator.app.AppState;
import com.ellenia.aggregator.permission.PermissionUtil;
import com.meituan.banma.base.common.log.Logger;
import com.meituan.mmp.lib.api.ApiFunction;
import com.meituan.mmp.main.IApiCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckPermissionApi extends ApiFunction {
    /**
     * Hot-patch hook. Each method below first asks PatchProxy whether a replacement is registered
     * here; if one is, the call goes to it and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onInvoke(String api, Object data, IApiCallback callback) {
        // The payload is cast straight to JSONObject, so a payload of another type throws
        // ClassCastException here, outside the try in checkPermission.
        checkPermission(api, (JSONObject) data, callback);
    }

    /**
     * 检查权限
     */
    public void checkPermission(String api, JSONObject data, final IApiCallback callback) {
        if (PatchProxy.isSupport(new Object[]{api, data, callback}, this, changeQuickRedirect, 12337884)) {
            PatchProxy.accessDispatch(new Object[]{api, data, callback}, this, changeQuickRedirect, 12337884);
            return;
        }

        // The activity is needed both to check permissions and to start RequestPermissionActivity,
        // so without one the call fails at once with -1.
        Activity activity = AppState.getCurrentActivity();
        if (activity != null) {
            try {
                // A null data object makes optString throw NullPointerException, which the catch
                // below turns into a -1 failure.
                String permission = data.optString("permission");

                if (TextUtils.isEmpty(permission)) {
                    Logger.info("QY-CheckPermissionApi", "permission为空");
                    returnFail(-1, "CheckPermissionApi permission不能为空", callback);
                    return;
                }

                // The token field, held here as deviceId, picks the path: empty or absent goes to
                // the system permission flow, otherwise PermissionUtil handles the permission with
                // that token.
                String deviceId = data.optString("token");

                if (TextUtils.isEmpty(deviceId)) {
                    requestPermissions(activity, permission, data, callback);
                } else {
                    checkSinglePermission(activity, permission, deviceId, callback);
                }

            } catch (Exception e) {
                Logger.error("QY-CheckPermissionApi", e.getLocalizedMessage());
                returnFail(-1, "CheckPermissionApi 出现异常，请重试", callback);
            }
        } else {
            returnFail(-1, "CheckPermissionApi currentActivity为空，请重试", callback);
        }
    }

    private void requestPermissions(final Activity activity, String permission, JSONObject data, final IApiCallback callback) {
        if (PatchProxy.isSupport(new Object[]{activity, permission, data, callback}, this, changeQuickRedirect, 15770439)) {
            PatchProxy.accessDispatch(new Object[]{activity, permission, data, callback}, this, changeQuickRedirect, 15770439);
            return;
        }

        // split does not trim, so each entry is checked exactly as written between the commas.
        String[] permissions = permission.split(",");

        final ArrayList<String> permissionList = new ArrayList<>(Arrays.asList(permissions));

        for (String permissionName : permissions) {
            // Background location is checked with PermissionUtil.hasBackgroundLocation and every
            // other name with checkSelfPermission. For
            // "android.permission.CAMERA,android.permission.RECORD_AUDIO" with only CAMERA
            // granted, the list ends holding just RECORD_AUDIO.
            if (TextUtils.equals(permissionName, "android.permission.ACCESS_BACKGROUND_LOCATION") && PermissionUtil.hasBackgroundLocation(activity)) {
                permissionList.remove(permissionName);
            } else if (ActivityCompat.checkSelfPermission(activity, permissionName) == PackageManager.PERMISSION_GRANTED) {
                permissionList.remove(permissionName);
            }
        }

        // Every listed name is already granted, so the call succeeds without showing any screen.
        if (permissionList.size() == 0) {
            Logger.info("QY-CheckPermissionApi", "已经有了该权限");
            succeed(callback);
        } else {
            //如果正在处理权限申请，不覆盖callback
            if (RequestPermissionActivity.callback != null) {
                Logger.info("QY-CheckPermissionApi", "正在处理权限申请中");
                returnFail(-100, "正在处理权限申请中，请稍后重试", callback);
                return;
            }

            String iconUrl = data.optString("iconUrl");
            String title = data.optString("title");
            String desc = data.optString("desc");
            boolean disableSettingDialog = data.optBoolean("disableSettingDialog");

            // The intent carries only the names still missing; absent text fields arrive as empty
            // strings and an absent disableSettingDialog as false.
            Intent i = new Intent(activity, RequestPermissionActivity.class);
            i.putExtra("permission", permissionList);
            i.putExtra("iconUrl", iconUrl);
            i.putExtra("title", title);
            i.putExtra("desc", desc);
            i.putExtra("disableSettingDialog", disableSettingDialog);

            // The callback is stored before startActivity so it is already set when the activity
            // starts; this method sends no reply on this path.
            RequestPermissionActivity.callback = callback;

            activity.startActivity(i);
        }
    }

    private void checkSinglePermission(final Activity activity, final String permission, final String deviceId, final IApiCallback callback) {
        if (PatchProxy.isSupport(new Object[]{activity, permission, deviceId, callback}, this, changeQuickRedirect, 11739104)) {
            PatchProxy.accessDispatch(new Object[]{activity, permission, deviceId, callback}, this, changeQuickRedirect, 11739104);
            return;
        }

        Logger.info("QY-CheckPermissionApi", "检查权限：" + permission);

        // If PermissionUtil reports the permission as held, the call succeeds at once. Otherwise
        // its request reports back through the anonymous callback, where onGranted replies with
        // success and onDenied with -1.
        if (PermissionUtil.hasPermission(activity, permission, deviceId)) {
            Logger.info("QY-CheckPermissionApi", "已经有了该权限");
            succeed(callback);
        } else {
            Logger.info("QY-CheckPermissionApi", "权限暂未授予");

            // 如果没有权限则进行申请
            PermissionUtil.requestPermission(activity, permission, deviceId, new PermissionUtil.PermissionCallback() {
                @Override
                public void onGranted(int requestCode) {
                    Logger.info("QY-CheckPermissionApi", "申请权限通过");
                    succeed(callback);
                }

                @Override
                public void onDenied(int requestCode) {
                    Logger.info("QY-CheckPermissionApi", "申请权限未通过");
                    returnFail(-1, "CheckPermissionApi 申请权限未通过", callback);
                }
            });
        }
    }

    /**
     * Builds the shared success reply, with data as the literal string "{}" rather than a nested
     * object; a JSONException here becomes a -1 failure.
     */
    private void succeed(IApiCallback callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, 4873876)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, 4873876);
            return;
        }

        try {
            JSONObject object = new JSONObject();
            object.put("code", 0);
            object.put("data", "{}");
            returnSuccessForCallback(object, callback);
        } catch (JSONException e) {
            Logger.error("QY-CheckPermissionApi", e.getLocalizedMessage());
            returnFail(-1, "CheckPermissionApi 出现异常，请重试", callback);
        }
    }
}
