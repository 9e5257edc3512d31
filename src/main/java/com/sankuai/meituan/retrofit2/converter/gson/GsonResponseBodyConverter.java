/*
 * convert wraps the body's byte source in a UTF-8 reader, gets a JsonReader from the Gson so its
 * settings apply, and lets the adapter read one T. The finally block closes the body even when
 * parsing throws.
 */
package com.sankuai.meituan.retrofit2.converter.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.sankuai.meituan.retrofit2.Converter;
import com.sankuai.meituan.retrofit2.ResponseBody;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

/**
 * Reads a response body as JSON into the type of the adapter. The body is closed afterwards.
 */
public final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    /**
     * The body is always decoded as UTF-8, whatever charset the response headers name.
     */
    public final static Charset UTF_8 = Charset.forName("UTF-8");
    public Gson gson;
    public TypeAdapter<T> adapter;

    public GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        JsonReader jsonReader = gson.newJsonReader(new InputStreamReader(value.source(), UTF_8));
        try {
            return adapter.read(jsonReader);
        } finally {
            value.close();
        }
    }
}
