/*
 * Stand-in for the page-speed (first-frame) monitor SDK. There is no metrics back end: init keeps the adapter
 * and the config provider, so the monitor counts as started.
 */
package com.meituan.android.common.weaver.impl;

import android.content.Context;

import com.meituan.android.common.weaver.impl.shellcommon.ShellCommonAdapter;

public class FfpMonitor {
    private static volatile FfpConfigProvider configProvider;
    private static volatile ShellCommonAdapter adapter;

    public static void init(Context context, ShellCommonAdapter shellAdapter, FfpConfigProvider provider) {
        adapter = shellAdapter;
        configProvider = provider;
    }
}
