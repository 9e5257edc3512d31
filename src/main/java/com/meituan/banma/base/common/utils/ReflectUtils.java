/*
 * Creates an object through its declared no-argument constructor, opening private constructors
 * with setAccessible.
 */
package com.meituan.banma.base.common.utils;

import java.lang.reflect.Constructor;

/**
 * Creates instances through the no-argument constructor, private ones included.
 */
public class ReflectUtils {
    public static <T> T newInstance(Class<T> clazz) {
        try {
            Constructor<T> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            // Any failure, such as a missing constructor or one that throws, surfaces as an
            // unchecked IllegalStateException naming the class.
            throw new IllegalStateException("cannot create " + clazz.getName(), e);
        }
    }
}
