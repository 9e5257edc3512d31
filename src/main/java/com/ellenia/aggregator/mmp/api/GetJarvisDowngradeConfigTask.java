/*
 * Captures a GetJarvisDowngradeConfigApi instance, its callback and a long time value in final
 * fields, so the deferred downgrade-config lookup can be queued as a Runnable and carried out
 * later on whichever thread runs it.
 */
package com.ellenia.aggregator.mmp.api;

import com.meituan.mmp.main.IApiCallback;

/**
 * Runnable that passes the api, callback and time, unchanged, into
 * GetJarvisDowngradeConfigApi.runJarvisDowngradeConfigDeferred.
 */
public class GetJarvisDowngradeConfigTask implements Runnable {
    public final GetJarvisDowngradeConfigApi api;
    public final IApiCallback callback;
    public final long time;

    public GetJarvisDowngradeConfigTask(GetJarvisDowngradeConfigApi api, IApiCallback callback, long time) {
        this.api = api;
        this.callback = callback;
        this.time = time;
    }

    @Override
    public void run() {
        GetJarvisDowngradeConfigApi.runJarvisDowngradeConfigDeferred(api, callback, time);
    }
}
