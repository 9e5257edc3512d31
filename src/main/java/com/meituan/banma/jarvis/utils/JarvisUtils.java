package com.meituan.banma.jarvis.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meituan.banma.base.common.utils.JsonUtils;

/**
 * Reads one field of the Jarvis data as a JSON object (null when absent or not an object).
 */
public class JarvisUtils {
    public static JsonObject getField(Object data, String name) {
        if (data == null) {
            return null;
        }
        JsonElement tree = JsonUtils.getGson().toJsonTree(data);
        if (!tree.isJsonObject()) {
            return null;
        }
        JsonElement field = tree.getAsJsonObject().get(name);
        return field != null && field.isJsonObject() ? field.getAsJsonObject() : null;
    }
}
