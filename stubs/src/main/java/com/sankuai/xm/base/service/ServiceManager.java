package com.sankuai.xm.base.service;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the XM IM SDK's service locator: one instance of each service class.
 */
public class ServiceManager {
    private static final Map<Class<?>, Object> SERVICES = new HashMap<>();

    @SuppressWarnings("unchecked")
    public static synchronized <T> T getService(Class<T> cls) {
        Object service = SERVICES.get(cls);
        if (service == null) {
            try {
                service = cls.newInstance();
            } catch (Exception e) {
                return null;
            }
            SERVICES.put(cls, service);
        }
        return (T) service;
    }
}
