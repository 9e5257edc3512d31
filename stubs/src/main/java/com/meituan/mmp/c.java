// Stand-in for the MMP container's logger (com.meituan.mmp.c), which the app replaces through
// MMPEnvHelper.setLogger to filter messages. It writes what it is handed to the Android log.
package com.meituan.mmp;

import android.util.Log;

import java.util.Arrays;

public class c {
    public void i(String msg, Object... args) {
        Log.i("MMP", args == null || args.length == 0 ? msg : msg + " " + Arrays.toString(args));
    }
}
