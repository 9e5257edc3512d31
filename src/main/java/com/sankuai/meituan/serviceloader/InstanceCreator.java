/*
 * Any failure, such as an unknown class, a throwing constructor or a failed access, is reported to
 * ServiceLoaderCore and ends in null. When arguments are given but no public constructor fits
 * them, the result is also null, but nothing is reported.
 */
package com.sankuai.meituan.serviceloader;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;

/**
 * 通过类名创建服务实现类的实例：无参数时用无参构造，有参数时用参数个数相同、类型相容的第一个公开构造。
 * 创建失败返回 null，由调用方上报。
 */
public class InstanceCreator {

    public static Object newInstance(ClassLoader classLoader, String className, Object[] args) {
        try {
            // true runs the class's static initializers while loading it.
            Class<?> clazz = Class.forName(className, true, classLoader);
            if (args == null || args.length == 0) {
                // getDeclaredConstructor plus setAccessible also reaches a non-public no-argument
                // constructor; the argument path below considers public constructors only.
                Constructor<?> constructor = clazz.getDeclaredConstructor();
                constructor.setAccessible(true);
                return constructor.newInstance();
            }
            // getConstructors returns constructors in no particular order, so when two of them
            // fit, which one is used is not fixed.
            for (Constructor<?> constructor : clazz.getConstructors()) {
                Class<?>[] types = constructor.getParameterTypes();
                if (types.length == args.length && matches(types, args)) {
                    return constructor.newInstance(args);
                }
            }
        } catch (Throwable e) {
            ServiceLoaderCore.reportError(e);
        }
        return null;
    }

    private static boolean matches(Class<?>[] types, Object[] args) {
        for (int i = 0; i < types.length; i++) {
            if (types[i].isPrimitive()) {
                // a primitive takes what unboxes and widens to it, as newInstance does, and no null
                try {
                    // Storing into a one-element array of the primitive type checks the
                    // conversion; for example, an Integer 5 passes for a long parameter, but a
                    // Long fails for an int parameter.
                    Array.set(Array.newInstance(types[i], 1), 0, args[i]);
                } catch (IllegalArgumentException e) {
                    return false;
                }
            } else if (args[i] != null && !types[i].isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }
}
