/*
 * Captures a GetTTEConfigApi instance, its callback and a long time value in final fields, so the
 * deferred TTE config call can be queued as a Runnable and run later.
 */
package com.ellenia.aggregator.mmp.api;

import com.meituan.mmp.main.IApiCallback;

/**
 * Runnable that passes the api, callback and time, unchanged, into
 * GetTTEConfigApi.runTTEConfigDeferred.
 */
public class GetTTEConfigTask implements Runnable {
    public final GetTTEConfigApi api;
    public final IApiCallback callback;
    public final long time;

    public GetTTEConfigTask(GetTTEConfigApi api, IApiCallback callback, long time) {
        this.api = api;
        this.callback = callback;
        this.time = time;
    }

    @Override
    public void run() {
        GetTTEConfigApi.runTTEConfigDeferred(api, callback, time);
    }
}
