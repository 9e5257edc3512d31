/*
 * Single shared ErrorListener handed to ServiceLoaderCore.init; it forwards every loader error to
 * BootManager.onServiceLoaderError, which logs it and throws in debug mode.
 */
package com.meituan.banma.launch.boot;

public class BootServiceLoaderCallback implements com.sankuai.meituan.serviceloader.ServiceLoaderCore.ErrorListener {

    public static final BootServiceLoaderCallback instance = new BootServiceLoaderCallback();

    @Override
    public void onError(Throwable throwable) {
        BootManager.onServiceLoaderError(throwable);
    }
}
