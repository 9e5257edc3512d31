/*
 * Stand-in for the oppopush vendor push module: the app registers it with the push service; no vendor channel
 * exists here.
 */
package com.dianping.oppopush;

public class b {
    public final String appId;
    public final String appKey;

    public b(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }
}
