// Stand-in for the AIData engine's logger: writes what it is handed to the Android log and sends nothing.
package com.meituan.android.common.aidata.utils;

import android.util.Log;

public class Logger {
    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void error(String tag, Object message) {
        Log.e(tag, String.valueOf(message));
    }
}
