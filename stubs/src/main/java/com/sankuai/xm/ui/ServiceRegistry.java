package com.sankuai.xm.ui;

import com.sankuai.xm.base.service.ServiceManager;

/**
 * Stand-in for the XM IM SDK's UI service registry.
 */
public class ServiceRegistry {
    private static final ServiceRegistry INSTANCE = new ServiceRegistry();

    public static ServiceRegistry getInstance() {
        return INSTANCE;
    }

    public <T> T getService(Class<T> cls) {
        return ServiceManager.getService(cls);
    }
}
