/*
 * Stand-in for the xiaomipush vendor push module: the app registers it with the push service; no vendor channel
 * exists here.
 */
package com.dianping.xiaomipush;

public class a {
    public final String appId;
    public final String appKey;

    public a(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }
}
