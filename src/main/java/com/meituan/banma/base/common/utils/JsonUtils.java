/*
 * Wraps one shared Gson instance. Each parse or write method catches any exception, unchecked ones
 * included, and rethrows it as the checked JsonSerializeException, so callers must handle
 * failures.
 */
package com.meituan.banma.base.common.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Gson front. Every parse or write failure is handed on as JsonSerializeException.
 */
public class JsonUtils {
    private static final Gson GSON = new Gson();

    /**
     * Returns the shared instance itself. Calls made directly on it throw Gson's unchecked
     * exceptions, with no wrapping.
     */
    public static Gson getGson() {
        return GSON;
    }

    public static String toJson(Object obj) throws JsonSerializeException {
        try {
            return GSON.toJson(obj);
        } catch (Exception e) {
            throw new JsonSerializeException(e);
        }
    }

    public static <T> T fromJson(String json, Class<T> clazz) throws JsonSerializeException {
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            throw new JsonSerializeException(e);
        }
    }

    public static <T> T fromJson(String json, Type type) throws JsonSerializeException {
        try {
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            throw new JsonSerializeException(e);
        }
    }

    public static <T> List<T> fromJsonList(String json, Class<T> clazz) throws JsonSerializeException {
        // Builds the runtime type List<clazz>, for example List<Foo> from Foo.class. Gson then
        // creates Foo elements rather than generic maps.
        return fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
    }
}
