package com.meituan.epassport.manage.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks the permissions an upload needs ("Storage", "Camera" or an Android permission name). The
 * callback learns whether each one is granted; the missing ones are requested from the system, and the
 * user retries once they are granted.
 */
public class PermissionHelper {

    private static final PermissionHelper INSTANCE = new PermissionHelper();

    public interface PermissionCallback {
        void onPermissionResult(String permission, boolean granted);

        void onResult(boolean success);
    }

    public static PermissionHelper getInstance() {
        return INSTANCE;
    }

    /**
     * @param token the privacy token of the calling scene (kept by the caller's privacy policy)
     */
    public void requestPermissions(Activity activity, String token, PermissionCallback callback, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            String name = androidName(permission);
            boolean granted = ContextCompat.checkSelfPermission(activity, name) == PackageManager.PERMISSION_GRANTED;
            if (!granted) {
                missing.add(name);
            }
            callback.onPermissionResult(permission, granted);
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), 0);
        }
        callback.onResult(missing.isEmpty());
    }

    private static String androidName(String permission) {
        if ("Storage".equals(permission)) {
            return Manifest.permission.READ_EXTERNAL_STORAGE;
        }
        if ("Camera".equals(permission)) {
            return Manifest.permission.CAMERA;
        }
        return permission;
    }
}
