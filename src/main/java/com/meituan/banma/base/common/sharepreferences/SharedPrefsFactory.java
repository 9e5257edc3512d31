/*
 * Opens a private preferences file by name, wrapping it in a new BanmaPrefs on each call.
 */
package com.meituan.banma.base.common.sharepreferences;

import android.content.Context;

/**
 * Opens BanmaPrefs files by name.
 */
public class SharedPrefsFactory {
    public static BanmaPrefs getPrefs(Context context, String name) {
        return new BanmaPrefs(context, name);
    }
}
