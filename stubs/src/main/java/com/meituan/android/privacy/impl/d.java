/*
 * Stand-in for the privacy SDK's init: keeps the app info it is handed.
 */
package com.meituan.android.privacy.impl;

import android.content.Context;

import com.meituan.android.privacy.interfaces.z;

public class d {
    public static volatile z appInfo;

    public static void a(Context context, z info) {
        appInfo = info;
    }
}
