/*
 * Defers GetUserInfoApiV2.callbackUserInfo as a Runnable; it carries no api instance, only the
 * callback and time value fixed at construction.
 */
package com.ellenia.aggregator.mmp.api;

import com.meituan.mmp.main.IApiCallback;

public class GetUserInfoV2Task implements Runnable {
    public final IApiCallback callback;
    public final long time;

    public GetUserInfoV2Task(IApiCallback callback, long time) {
        this.callback = callback;
        this.time = time;
    }

    @Override
    public void run() {
        GetUserInfoApiV2.callbackUserInfo(callback, time);
    }
}
