/*
 * Adapts Date serialization to Gson's JsonSerializer by casting each value to Date and delegating
 * to PageViewBinder.serializeDate, with one shared instance in a static field.
 */
package com.meituan.epassport.base.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Date;

public class GsonUtil$$Lambda$0 implements JsonSerializer {
    public static final GsonUtil$$Lambda$0 instance = new GsonUtil$$Lambda$0();

    @Override
    public JsonElement serialize(Object obj, Type type, JsonSerializationContext jsonSerializationContext) {
        return PageViewBinder.serializeDate((Date) obj, type, jsonSerializationContext);
    }
}
