package com.meituan.banma.launch.boot;

public class BootServiceLoaderCallback implements com.sankuai.meituan.serviceloader.b.a {

    /**
     * A single shared instance is handed to the service loader setup in BootManager.init.
     */
    public static final BootServiceLoaderCallback instance = new BootServiceLoaderCallback();

    @Override
    public void a(Throwable throwable) {
        BootManager.onServiceLoaderError(throwable);
    }
}
