/*
 * A shared push-token callback that forwards each token it receives to AppInfo.updatePushToken for
 * storage.
 */
package com.ellenia.aggregator.app;

import com.dianping.base.push.pushservice.g;

/**
 * 专门用来处理推送token的回调
 */
public class PushTokenCallback implements g.a {
    public static final PushTokenCallback INSTANCE = new PushTokenCallback();

    @Override
    public void a(String token) {
        AppInfo.updatePushToken(token);
    }
}
