/*
 * Serializes objects with one shared Gson instance. The reading methods return null instead of
 * throwing when Gson raises a runtime exception.
 */
package com.meituan.epassport.base.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Gson in and out; text that does not parse reads as null.
 */
public class JsonUtils {
    /**
     * A single Gson is reused for all calls; Gson instances hold no per-call state and may be
     * shared across threads.
     */
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * This overload takes a reflective Type, so generic targets such as a list of a model class
     * can be read, which the Class overload cannot express.
     */
    public static <T> T fromJson(String json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
