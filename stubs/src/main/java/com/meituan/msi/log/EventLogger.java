// Stand-in for the MSI container's event log: writes what it is handed to the Android log and sends
// nothing.
package com.meituan.msi.log;

import android.util.Log;

import java.util.Map;

public class EventLogger {
    public static void log(Map<String, Object> properties, String action, String category) {
        Log.i("MSI", category + " " + action + " " + properties);
    }

    public static void log(String message) {
        Log.i("MSI", message);
    }
}
