package com.meituan.banma.base.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Debug build check: the application's debuggable flag.
 */
public class DebugUtil {
    public static boolean isDebug(Context context) {
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
