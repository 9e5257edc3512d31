// Stand-in for the Dianping CAT network monitor: pvCat records each reported network call in memory (calls());
// nothing leaves the device. Subclasses supply the union id.
package com.dianping.monitor.impl;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class a {
    private static final List<String> CALLS = Collections.synchronizedList(new ArrayList<String>());

    private final int appId;

    public a(Context context, int appId, String sdkVersion) {
        this.appId = appId;
    }

    public abstract String getUnionid();

    public void pvCat(long time, String command, int network, int tunnel, int subType, int code, int requestBytes,
                      int responseBytes, int responseTime, String ip, String extra, int statusCode, String host,
                      String originHost, String method, java.util.Map<String, String> requestHeaders,
                      java.util.Map<String, String> responseHeaders, String body, String errorMsg) {
        CALLS.add(appId + " " + command + " " + code + " " + statusCode + " " + method + " " + host + " " + responseTime + "ms");
    }

    /** the calls reported so far, oldest first */
    public static List<String> calls() {
        synchronized (CALLS) {
            return new ArrayList<>(CALLS);
        }
    }
}
