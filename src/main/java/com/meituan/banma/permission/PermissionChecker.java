/*
 * Checks that every named runtime permission is currently granted to the given context.
 */
package com.meituan.banma.permission;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether runtime permissions are granted.
 */
public class PermissionChecker {
    public static boolean hasPermissions(Context context, String... permissions) {
        // A null context counts as not granted. An empty permission list counts as granted,
        // because the loop never runs.
        if (context == null) {
            return false;
        }
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
