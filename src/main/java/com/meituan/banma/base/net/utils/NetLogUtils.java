/*
 * Static reporting entry points for request duration, response codes and tagged events, called
 * with raw values such as millisecond timestamps.
 */
package com.meituan.banma.base.net.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NetLogUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void reportDuration(long start, long end, String message) {
        if (PatchProxy.isSupport(new Object[]{new Long(start), new Long(end), message}, null, changeQuickRedirect, 7552596)) {
            PatchProxy.accessDispatch(new Object[]{new Long(start), new Long(end), message}, null, changeQuickRedirect, 7552596);
            return;
        }
        // Converts the start from milliseconds to whole seconds by integer division, so 1500
        // becomes 1.
        long startSecond = start / 1000;
    }

    public static void reportCode(int code) {

    }

    public static void reportEvent(String tag, String message, long timestamp) {
    }
}
