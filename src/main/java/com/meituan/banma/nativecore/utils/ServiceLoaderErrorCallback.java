package com.meituan.banma.nativecore.utils;

/**
 * Stateless shared listener that forwards every throwable it receives to
 * ServiceLoaderUtils.handleInitError.
 */
public class ServiceLoaderErrorCallback implements com.sankuai.meituan.serviceloader.ServiceLoaderCore.ErrorListener {

    public static final ServiceLoaderErrorCallback INSTANCE = new ServiceLoaderErrorCallback();

    @Override
    public void onError(Throwable throwable) {
        ServiceLoaderUtils.handleInitError(throwable);
    }
}
