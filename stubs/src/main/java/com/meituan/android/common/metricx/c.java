/*
 * Stand-in for the performance-metrics SDK's holder of the crash reporter's config (set by CrashReporter.init).
 */
package com.meituan.android.common.metricx;

import com.meituan.crashreporter.CrashConfig;

public class c {
    public static volatile CrashConfig a_4;
}
