package com.meituan.banma.permission;

import android.support.annotation.NonNull;

import java.util.List;

/**
 * Result of a permission request: all granted, or the ones denied.
 */
public interface PermissionListener {
    void onSucceed(int requestCode, @NonNull List<String> grantedPermissions);

    void onFailed(int requestCode, @NonNull List<String> deniedPermissions);
}
