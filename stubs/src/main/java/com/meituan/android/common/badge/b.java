/*
 * Stand-in for the launcher-badge SDK: keeps the provider; badge() reads the current count from it, as the
 * SDK would before drawing the badge (there is no launcher here).
 */
package com.meituan.android.common.badge;

import android.content.Context;

public class b {
    public static volatile BadgeProvider provider;

    public static void a(Context context, BadgeProvider p, Object options) {
        provider = p;
    }

    public static int badge() {
        BadgeProvider p = provider;
        return p == null ? 0 : p.getBadgeCount();
    }
}
