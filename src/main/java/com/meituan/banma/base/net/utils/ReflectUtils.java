/*
 * Reflection helpers that build objects and read or write fields by name. getFieldValue and
 * setFieldValue both go through findField. findField checks its arguments, then
 * findFieldInHierarchy walks the runtime class and its superclasses until it finds a declared
 * field with that name and makes it accessible. Failures print a stack trace and turn into null or
 * false instead of being thrown.
 */
package com.meituan.banma.base.net.utils;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Field;

public class ReflectUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static <T> T createInstance(Class<T> tClass) {
        if (PatchProxy.isSupport(new Object[]{tClass}, null, changeQuickRedirect, 7097841)) {
            return (T) PatchProxy.accessDispatch(new Object[]{tClass}, null, changeQuickRedirect, 7097841);
        }
        try {
            // Needs a no-argument constructor the caller can reach; on an instantiation or access
            // failure the trace is printed and null is returned.
            return tClass.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static Object getFieldValue(Object object, String fieldName) {
        if (PatchProxy.isSupport(new Object[]{object, fieldName}, null, changeQuickRedirect, 15608001)) {
            return PatchProxy.accessDispatch(new Object[]{object, fieldName}, null, changeQuickRedirect, 15608001);
        }
        Field field = findField(object, fieldName);
        if (field != null) {
            try {
                // Field.get ignores the object for a static field and returns a primitive field's
                // value boxed.
                return field.get(object);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static boolean setFieldValue(Object object, String fieldName, Object value) {
        if (PatchProxy.isSupport(new Object[]{object, fieldName, value}, null, changeQuickRedirect, 7518843)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{object, fieldName, value}, null, changeQuickRedirect, 7518843)).booleanValue();
        }
        Field field = findField(object, fieldName);
        if (field != null) {
            try {
                // Field.set unboxes wrappers for primitive fields; a value of the wrong type
                // throws IllegalArgumentException, which is not caught here.
                field.set(object, value);
                return true;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return false;
    }


    public static Field findField(Object object, String fieldName) {
        if (PatchProxy.isSupport(new Object[]{object, fieldName}, null, changeQuickRedirect, 3009270)) {
            return (Field) PatchProxy.accessDispatch(new Object[]{object, fieldName}, null, changeQuickRedirect, 3009270);
        }
        // The search starts at the object's runtime class, so a subclass's own fields and private
        // fields inherited from superclasses can both be found.
        return (object == null || TextUtils.isEmpty(fieldName)) ? null : findFieldInHierarchy(object, object.getClass(), fieldName);
    }

    public static Field findFieldInHierarchy(Object object, Class<?> clazz, String fieldName) {
        if (PatchProxy.isSupport(new Object[]{object, clazz, fieldName}, null, changeQuickRedirect, 571989)) {
            return (Field) PatchProxy.accessDispatch(new Object[]{object, clazz, fieldName}, null, changeQuickRedirect, 571989);
        }
        if (object == null || clazz == null || TextUtils.isEmpty(fieldName)) {
            return null;
        }
        // Moves up one class after each miss; getSuperclass of Object is null, which ends the
        // loop. The first match wins, so a superclass field hidden by a same-named subclass field
        // is never reached.
        while (clazz != null) {
            Field field = null;
            try {
                field = clazz.getDeclaredField(fieldName);
                // Lets get and set reach private and protected fields as well as public ones.
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
                //当前类找不到，到父类找
                clazz = clazz.getSuperclass();
            }
        }
        return null;
    }

}
