/*
 * Adapts Gson to the converter factory so that each declared response or request type gets a
 * converter built from the Gson TypeAdapter for that type. The create methods and the public
 * constructor all end in one instance holding the Gson object. The two converter methods look up
 * the adapter with TypeToken.get(type) and wrap it, together with the same Gson, in the matching
 * converter class; the annotations and Retrofit arguments are not read. Each method first asks
 * PatchProxy whether a redirect is registered for it and, if so, returns the dispatched result
 * instead of running its own body.
 */
package com.sankuai.meituan.retrofit2.converter.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Converter;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.Retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public final class GsonConverterFactory extends Converter.Factory {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Gson gson;

    public static GsonConverterFactory create() {

        // When no redirect applies, this falls back to a Gson with default settings by way of
        // create(Gson).
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 14416941)) {
            return (GsonConverterFactory) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 14416941);
        }
        return create(new Gson());
    }

    public static GsonConverterFactory create(Gson gson) {
        if (PatchProxy.isSupport(new Object[]{gson}, null, changeQuickRedirect, 9576326)) {
            return (GsonConverterFactory) PatchProxy.accessDispatch(new Object[]{gson}, null, changeQuickRedirect, 9576326);
        }
        return new GsonConverterFactory(gson);
    }

    public GsonConverterFactory(Gson gson) {
        if (PatchProxy.isSupport(new Object[]{gson}, this, changeQuickRedirect, 8170162)) {
            PatchProxy.accessDispatch(new Object[]{gson}, this, changeQuickRedirect, 8170162);
            return ;
        }
        // A null Gson is rejected at construction rather than failing later on the first
        // getAdapter call.
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {

        if (PatchProxy.isSupport(new Object[]{type, annotations, retrofit}, this, changeQuickRedirect, 8530994)) {
            return (Converter<ResponseBody, ?>) PatchProxy.accessDispatch(new Object[]{type, annotations, retrofit}, this, changeQuickRedirect, 8530994);
        }
        // The adapter is looked up once per factory call and handed to the converter, not looked
        // up again for each response body.
        TypeAdapter<?> typeAdapter = gson.getAdapter(TypeToken.get(type));
        return new GsonResponseBodyConverter<>(gson, typeAdapter);

    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] annotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        if (PatchProxy.isSupport(new Object[]{type, annotations, methodAnnotations, retrofit}, this, changeQuickRedirect, 12749248)) {
            return (Converter<?, RequestBody>) PatchProxy.accessDispatch(new Object[]{type, annotations, methodAnnotations, retrofit}, this, changeQuickRedirect, 12749248);
        }

        // Same lookup as for responses; GsonRequestBodyConverter keeps this adapter and the Gson
        // and uses both in convert for every value.
        TypeAdapter<?> typeAdapter = gson.getAdapter(TypeToken.get(type));
        return new GsonRequestBodyConverter<>(gson, typeAdapter);

    }
}
