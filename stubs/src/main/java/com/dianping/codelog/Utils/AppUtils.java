/*
 * Stand-in for the code-log SDK's app helpers: the application's debuggable flag.
 */
package com.dianping.codelog.Utils;

import android.content.Context;

public class AppUtils {
    public static boolean isDebug(Context context) {
        return DebugUtils.isDebug(context);
    }
}
