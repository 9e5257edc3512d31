// Stand-in for the MSI container's logger: writes to the Android log.
package com.meituan.msi.log;

import android.util.Log;

public class a {
    public static void a(String message) {
        Log.i("MSI", message);
    }
}
