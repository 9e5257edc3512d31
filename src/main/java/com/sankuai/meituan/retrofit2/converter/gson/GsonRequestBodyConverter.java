/*
 * Serializes a value into a JSON request body. convert writes the value through the stored
 * TypeAdapter into an in-memory okio Buffer as UTF-8, then copies the bytes into a RequestBody
 * labelled with CONTENT_TYPE.
 */
package com.sankuai.meituan.retrofit2.converter.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Converter;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.RequestBodyBuilder;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

import okio.Buffer;

public final class GsonRequestBodyConverter<T> implements Converter<T, RequestBody> {

    public final static String CONTENT_TYPE = "application/json; charset=UTF-8";
    public static ChangeQuickRedirect changeQuickRedirect;
    public final static Charset UTF_8 = Charset.forName("UTF-8");
    public Gson gson;
    public TypeAdapter<T> adapter;

    public GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        if (PatchProxy.isSupport(new Object[]{gson, adapter}, this, changeQuickRedirect, 5495611)) {
            PatchProxy.accessDispatch(new Object[]{gson, adapter}, this, changeQuickRedirect, 5495611);
            return ;
        }
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        if (PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, 6358914)) {
            return (RequestBody) PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, 6358914);
        }

        Buffer buffer = new Buffer();
        // The writer encodes as UTF-8, matching the charset declared in CONTENT_TYPE.
        Writer writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
        // newJsonWriter applies this Gson's writer options, such as pretty printing and null
        // serialization, to the output.
        JsonWriter jsonWriter = gson.newJsonWriter(writer);
        adapter.write(jsonWriter, value);
        // Closing the JsonWriter also closes and flushes the OutputStreamWriter; without it,
        // characters still held in the writer's buffer would be missing from the Buffer.
        jsonWriter.close();
        // readByteString drains the whole Buffer, and the bytes are copied into an array for
        // RequestBodyBuilder.
        return RequestBodyBuilder.build(buffer.readByteString().toByteArray(), CONTENT_TYPE);

    }
}
