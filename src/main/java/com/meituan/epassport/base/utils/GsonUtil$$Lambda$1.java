/*
 * Adapts Date deserialization to Gson's JsonDeserializer by passing every element unchanged to
 * PageViewBinder.deserializeDate, with one shared instance held in a static field.
 */
package com.meituan.epassport.base.utils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public class GsonUtil$$Lambda$1 implements JsonDeserializer {
    public static final GsonUtil$$Lambda$1 instance = new GsonUtil$$Lambda$1();

    @Override
    public Object deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
        return PageViewBinder.deserializeDate(jsonElement, type, jsonDeserializationContext);
    }
}
