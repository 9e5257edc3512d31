package com.meituan.banma.base.common;

import android.content.Context;

/**
 * The application context, as AppContextProvider holds it.
 */
public class AppContextHolder {
    public static Context getContext() {
        return AppContextProvider.getContext();
    }
}
