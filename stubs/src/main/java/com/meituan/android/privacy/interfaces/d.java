/*
 * Stand-in for the privacy SDK's permission result callback: the permission id and the result
 * (above zero = granted).
 */
package com.meituan.android.privacy.interfaces;

public interface d {
    void onResult(String permissionId, int result);
}
