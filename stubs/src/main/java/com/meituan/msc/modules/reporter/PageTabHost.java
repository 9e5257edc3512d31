// Stand-in for the MSC container's log reporter: writes the line to the device log.
package com.meituan.msc.modules.reporter;

import android.util.Log;

public class PageTabHost {
    public static void log(String tag, String message) {
        Log.i(tag, message);
    }
}
