/*
 * Stand-in for the code-log SDK's debug check: the application's debuggable flag.
 */
package com.dianping.codelog.Utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class DebugUtils {
    public static boolean isDebug(Context context) {
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
