/*
 * Stand-in for the log-report SDK (babel): keeps the app config; sends nothing.
 */
package com.meituan.android.common.babel;

import android.content.Context;

import com.meituan.android.common.metricx.MetricxConfig;

public class a {
    public static volatile MetricxConfig config;

    public static void a(Context context, MetricxConfig cfg) {
        config = cfg;
    }
}
