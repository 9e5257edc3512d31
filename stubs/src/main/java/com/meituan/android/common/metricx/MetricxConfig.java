/*
 * Stand-in for the performance-metrics SDK's app config: who the reports would belong to.
 */
package com.meituan.android.common.metricx;

public interface MetricxConfig {
    String getUuid();

    String getUserId();

    String getAppVersion();
}
