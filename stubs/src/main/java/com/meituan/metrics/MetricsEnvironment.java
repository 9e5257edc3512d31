/*
 * Stand-in for the metrics SDK's environment: holds the uuid and user id that the app hands in, for reports
 * that this stand-in never sends.
 */
package com.meituan.metrics;

public class MetricsEnvironment {
    public volatile String uuid;
    public volatile String userId;

    public void a(String uuid) {
        this.uuid = uuid;
    }

    public void b(String userId) {
        this.userId = userId;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
