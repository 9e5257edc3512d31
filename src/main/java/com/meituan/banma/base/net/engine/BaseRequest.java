/*
 * execute moves the blocking send onto the io scheduler and delivers the outcome on the main
 * thread. send posts the addParams form to getPath resolved against getHost. It parses the body
 * with ApiEngine's Gson into the response class that responseType finds.
 */
package com.meituan.banma.base.net.engine;

import com.ellenia.aggregator.app.AppInfo;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * A form-encoded POST of addParams to getHost() + getPath(). The answer is read as R; code 0 goes
 * to the listener's onResponse, other codes and transport errors to onError, on the main thread.
 */
public abstract class BaseRequest<R extends BaseBanmaResponse> {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * This field is read only when the result arrives, so the listener set at that moment is the
     * one told. A null listener drops the result.
     */
    public ResponseListener listener;

    public abstract String getPath();

    /** the app's server unless the request names its own */
    public String getHost() {
        return AppInfo.getServerUrl();
    }

    public void addParams(Map<String, Object> map) {
    }

    public BaseRequest<R> setListener(ResponseListener listener) {
        this.listener = listener;
        return this;
    }

    public BaseRequest<R> build() {
        return this;
    }

    public void execute() {
        Observable.fromCallable(new Callable<R>() {
            @Override
            public R call() throws Exception {
                return send();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<R>() {
            @Override
            public void call(R response) {
                if (listener == null) {
                    return;
                }
                // A null parse result, for example a body that is just "null", reports code -2.
                if (response == null) {
                    listener.onError(BanmaNetError.getResponseDataIsNullNetError());
                } else if (response.code == 0) {
                    listener.onResponse(response);
                } else {
                    listener.onError(new BanmaNetError(response.code, response.msg));
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (listener != null) {
                    // HTTP failures, malformed host URLs and JSON errors from send all arrive
                    // here. Each reports code -1 with the exception's message.
                    listener.onError(new BanmaNetError(throwable));
                }
            }
        });
    }

    private R send() throws IOException {
        Map<String, Object> params = new LinkedHashMap<>();
        addParams(params);
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, Object> param : params.entrySet()) {
            // Null values are skipped. Other values are sent as String.valueOf text, in the order
            // addParams put them.
            if (param.getValue() != null) {
                form.add(param.getKey(), String.valueOf(param.getValue()));
            }
        }
        HttpUrl url = HttpUrl.get(getHost()).resolve(getPath());
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).post(form.build()).build()).execute()) {
            // A non-2xx status becomes an IOException, so it takes the error path instead of being
            // parsed.
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + response.message());
            }
            return ApiEngine.GSON.fromJson(response.body().string(), responseType());
        }
    }

    private Type responseType() {
        // Walks up from the concrete class to the first superclass whose first type argument is a
        // plain class. For example, Foo extends BaseBanmaRequest<FooResponse> yields FooResponse.
        // A parameterized argument such as BaseBanmaResponse<Bar> is skipped, and if nothing
        // matches, the raw BaseBanmaResponse is used.
        for (Class<?> c = getClass(); c != null; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType && ((ParameterizedType) type).getActualTypeArguments()[0] instanceof Class) {
                return ((ParameterizedType) type).getActualTypeArguments()[0];
            }
        }
        return BaseBanmaResponse.class;
    }
}
