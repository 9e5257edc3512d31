/*
 * Stand-in for the privacy SDK's entry: hands out the permission guard, which answers from what
 * the app was granted.
 */
package com.meituan.android.privacy.interfaces;

public class Privacy {
    private static final PermissionGuard GUARD = new PermissionGuard();

    public static PermissionGuard createPermissionGuard() {
        return GUARD;
    }

    public static PrivacyContentResolver createContentResolver(android.content.Context context, String token) {
        return new PrivacyContentResolver(context.getContentResolver());
    }
}
