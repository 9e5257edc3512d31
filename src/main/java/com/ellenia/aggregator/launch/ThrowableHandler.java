package com.ellenia.aggregator.launch;

public class ThrowableHandler implements com.sankuai.meituan.serviceloader.b.a {
    public static final ThrowableHandler INSTANCE = new ThrowableHandler();

    @Override
    public void a(Throwable th) {
        LaunchManager.reportError(th);
    }
}
