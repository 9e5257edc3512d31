/*
 * Wraps a deferred GetAppInfoApi call so it can be queued as a Runnable; the api, callback and
 * long time value are fixed in final fields at construction and forwarded when run.
 */
package com.ellenia.aggregator.mmp.api;

import com.meituan.mmp.main.IApiCallback;

/**
 * Runnable that passes the api, callback and time, unchanged, into GetAppInfoApi.runGetAppInfoDeferred.
 */
public class GetAppInfoTask implements Runnable {
    public final GetAppInfoApi api;
    public final IApiCallback callback;
    public final long time;

    public GetAppInfoTask(GetAppInfoApi api, IApiCallback callback, long time) {
        this.api = api;
        this.callback = callback;
        this.time = time;
    }

    @Override
    public void run() {
        GetAppInfoApi.runGetAppInfoDeferred(api, callback, time);
    }
}
