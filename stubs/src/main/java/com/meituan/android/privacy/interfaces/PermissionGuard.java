/*
 * Stand-in for the privacy SDK's permission guard. A permission id ("Locate.once", "Camera",
 * "Storage.read", ... or an android.permission name) maps to Android permissions; check and request
 * both answer what the app was granted: 1 when granted, -1 when not (no prompt is shown).
 */
package com.meituan.android.privacy.interfaces;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class PermissionGuard {
    public static final int GRANTED = 1;
    public static final int DENIED = -1;

    public int checkPermission(Context context, String permissionId, String token) {
        String[] permissions = androidPermissions(permissionId);
        if (context == null || permissions.length == 0) {
            return DENIED;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                return GRANTED;
            }
        }
        return DENIED;
    }

    public void requestPermission(Activity activity, String permissionId, String token, d callback) {
        callback.onResult(permissionId, checkPermission(activity, permissionId, token));
    }

    private static String[] androidPermissions(String permissionId) {
        if (permissionId == null) {
            return new String[0];
        }
        if (permissionId.startsWith("Locate.")) {
            return new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        }
        switch (permissionId) {
            case "Camera":
                return new String[]{Manifest.permission.CAMERA};
            case "Storage.read":
                return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
            case "Storage.write":
                return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
            case "Phone.read":
                return new String[]{Manifest.permission.READ_PHONE_STATE};
            default:
                return permissionId.startsWith("android.permission.") ? new String[]{permissionId} : new String[0];
        }
    }
}
