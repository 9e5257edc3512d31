/*
 * Reads field values by name through reflection, including private fields declared anywhere up the
 * object's superclass chain. getFieldValue asks findField, which checks its arguments and starts
 * findFieldInHierarchy at the object's runtime class. Every step returns null rather than throwing
 * when a field cannot be found or read.
 */
package com.ellenia.aggregator.utils;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Field;

public class ReflectionUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null is returned both when the field is missing or unreadable and when the field actually
     * holds null, so callers cannot tell these cases apart.
     */
    public static Object getFieldValue(Object obj, String str) {
        Object[] objArr = {obj, str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 6042435)) {
            return PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 6042435);
        }
        Field findField = findField(obj, str);
        if (findField != null) {
            try {
                return findField.get(obj);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static Field findField(Object obj, String str) {
        Object[] objArr = {obj, str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 3008913)) {
            return (Field) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 3008913);
        }
        // A null object or an empty or null field name gives null before any reflection is
        // attempted.
        if (obj == null || TextUtils.isEmpty(str)) {
            return null;
        }
        return findFieldInHierarchy(obj, obj.getClass(), str);
    }

    // Walks up the class hierarchy until a declared field with the given name is found.
    public static Field findFieldInHierarchy(Object obj, Class<?> cls, String str) {
        // Only declared fields of each class are searched, never interfaces. Each miss prints a
        // stack trace and moves to the superclass. Example: a field declared two levels up costs
        // two NoSuchFieldException traces before it is found. The loop ends with null once the
        // superclass of Object, which is null, is reached.
        Object[] objArr = {obj, cls, str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 9444264)) {
            return (Field) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 9444264);
        }
        if (obj == null || cls == null || TextUtils.isEmpty(str)) {
            return null;
        }
        Class<?> cls2 = cls;
        while (cls2 != null) {
            try {
                Field field = cls2.getDeclaredField(str);
                // Making the field accessible lets callers read private and protected fields with
                // Field.get.
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
                cls2 = cls2.getSuperclass();
            }
        }
        return null;
    }
}
