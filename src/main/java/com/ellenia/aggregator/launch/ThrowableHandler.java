/*
 * Error listener passed to ServiceLoaderCore.init; each reported Throwable's stack trace is logged
 * under the LaunchManager tag.
 */
package com.ellenia.aggregator.launch;

public class ThrowableHandler implements com.sankuai.meituan.serviceloader.ServiceLoaderCore.ErrorListener {
    public static final ThrowableHandler INSTANCE = new ThrowableHandler();

    @Override
    public void onError(Throwable th) {
        LaunchManager.reportError(th);
    }
}
