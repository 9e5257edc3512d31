package com.meituan.banma.base.net.engine;

import com.ellenia.aggregator.app.AppInfo;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import com.sankuai.meituan.retrofit2.converter.gson.GsonConverterFactory;

import java.io.IOException;

/**
 * The banma network engine: Retrofit services on the app's server URL (the environment the app
 * stores). A String field of a response takes any JSON value as its text, so a service can hand
 * the data object on unparsed.
 */
public class ApiEngine {
    public Retrofit retrofit;

    public static ApiEngine getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public <T> T create(Class<T> service) {
        synchronized (this) {
            // Built on first use, on the server URL of the environment the app started with.
            if (retrofit == null) {
                retrofit = new Retrofit.Builder()
                        .baseUrl(AppInfo.getServerUrl() + "/")
                        .callFactory("oknv")
                        .addConverterFactory(GsonConverterFactory.create(GSON))
                        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                        .build();
            }
        }
        return retrofit.create(service);
    }

    public static final Gson GSON = new GsonBuilder().registerTypeAdapter(String.class, new TypeAdapter<String>() {
        @Override
        public void write(JsonWriter out, String value) throws IOException {
            out.value(value);
        }

        @Override
        public String read(JsonReader in) throws IOException {
            JsonToken token = in.peek();
            if (token == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            if (token == JsonToken.BEGIN_OBJECT || token == JsonToken.BEGIN_ARRAY) {
                return JsonParser.parseReader(in).toString();
            }
            if (token == JsonToken.BOOLEAN) {
                return Boolean.toString(in.nextBoolean());
            }
            return in.nextString();
        }
    }).create();

    public static class InstanceHolder {
        public static final ApiEngine INSTANCE = new ApiEngine();
    }
}
