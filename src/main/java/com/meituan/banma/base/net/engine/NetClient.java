package com.meituan.banma.base.net.engine;

/**
 * Services of the banma network engine, for callers that name it NetClient.
 */
public class NetClient {

    public static NetClient getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public <T> T create(Class<T> service) {
        return ApiEngine.getInstance().create(service);
    }

    public static class InstanceHolder {
        public static final NetClient INSTANCE = new NetClient();
    }
}
