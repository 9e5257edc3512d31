/*
 * Stand-in for the meizupush vendor push module: the app registers it with the push service; no vendor channel
 * exists here.
 */
package com.dianping.meizupush;

public class a {
    public final String appId;
    public final String appKey;

    public a(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }
}
