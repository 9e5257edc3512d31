/*
 * Stand-in for the dynamic plugin loader's host-info provider: the app hands the loader its user id, app key,
 * uuid and version through it.
 */
package com.meituan.android.loader.impl;

import android.content.Context;

public interface g {
    long a(Context context);

    String b(Context context);

    String c(Context context);

    String d(Context context);
}
