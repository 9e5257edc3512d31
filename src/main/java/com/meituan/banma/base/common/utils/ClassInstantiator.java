package com.meituan.banma.base.common.utils;

import com.meituan.banma.base.common.log.Logger;

import java.lang.reflect.Method;

/**
 * Calls a static no-argument method by name; a failure is logged and null returned.
 */
public class ClassInstantiator {
    public static Object invokeStatic(Class<?> clazz, String methodName) {
        try {
            Method method = clazz.getDeclaredMethod(methodName);
            method.setAccessible(true);
            return method.invoke(null);
        } catch (Exception e) {
            Logger.error("ClassInstantiator", e);
            return null;
        }
    }
}
