/*
 * Turns JSON text into Gson trees without throwing. parseJson does the parsing and maps empty
 * input or any parse failure to null, and parseJsonObject builds on it, narrowing the result
 * further to a JSON object.
 */
package com.meituan.banma.base.net.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class JsonParseUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 将JSON字符串转换为JsonElement，转换失败返回null
     */
    @Nullable
    public static JsonElement parseJson(@NonNull String jsonStr) {
        if (PatchProxy.isSupport(new Object[]{jsonStr}, null, changeQuickRedirect, 14240160)) {
            return (JsonElement) PatchProxy.accessDispatch(new Object[]{jsonStr}, null, changeQuickRedirect, 14240160);
        }
        // TextUtils.isEmpty also accepts null, so both null and empty text return null before a
        // parser is created.
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        try {
            JsonParser parser = new JsonParser();
            return parser.parse(jsonStr);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 将JSON字符串转换为JsonObject，转换失败返回null
     */
    public static JsonObject parseJsonObject(@NonNull String jsonStr) {
        if (PatchProxy.isSupport(new Object[]{jsonStr}, null, changeQuickRedirect, 14270500)) {
            return (JsonObject) PatchProxy.accessDispatch(new Object[]{jsonStr}, null, changeQuickRedirect, 14270500);
        }
        JsonElement jsonElement = parseJson(jsonStr);
        // Arrays, primitives and a JSON null also give null; for example "[1,2]" parses but yields
        // null here.
        return jsonElement == null || !jsonElement.isJsonObject() ? null : jsonElement.getAsJsonObject();
    }

}
