/*
 * Wraps a PermissionCallback so that a result arriving through onResult goes to
 * PermissionUtil.dispatchResult, which calls onGranted or onDenied depending on the result code.
 */
package com.ellenia.aggregator.permission;

import com.meituan.android.privacy.interfaces.d;

public class PermissionResultHandler implements d {

    public final PermissionUtil.PermissionCallback callback;

    public PermissionResultHandler(PermissionUtil.PermissionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(String permission, int result) {
        PermissionUtil.dispatchResult(callback, permission, result);
    }
}
