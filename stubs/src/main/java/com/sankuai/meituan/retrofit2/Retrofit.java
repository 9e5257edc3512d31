// Stand-in for the Retrofit fork's core: builds each request of a service interface from its annotations
// (@POST/@GET, @FormUrlEncoded/@Field/@FieldMap, @Multipart/@Part, @Query/@QueryMap, @Header/@HeaderMap, @Url,
// @Body), runs the interceptors and sends it through the call factory (okhttp3 for the named factories), converts
// the body with the converter factories and adapts the call with the call adapter factories.
package com.sankuai.meituan.retrofit2;

import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FieldMap;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.Multipart;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Part;
import com.sankuai.meituan.retrofit2.http.Query;
import com.sankuai.meituan.retrofit2.http.QueryMap;
import com.sankuai.meituan.retrofit2.http.Url;
import com.sankuai.meituan.retrofit2.raw.RawCall;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import okhttp3.HttpUrl;

public final class Retrofit {
    private static volatile Executor httpDefaultExecutor;

    private final String baseUrl;
    private final RawCall.Factory callFactory;
    private final List<Converter.Factory> converterFactories;
    private final List<CallAdapter.Factory> callAdapterFactories;
    private final List<Interceptor> interceptors;

    private Retrofit(Builder builder) {
        this.baseUrl = builder.baseUrl;
        this.callFactory = builder.callFactory;
        this.converterFactories = Collections.unmodifiableList(new ArrayList<>(builder.converterFactories));
        this.callAdapterFactories = Collections.unmodifiableList(new ArrayList<>(builder.callAdapterFactories));
        this.interceptors = Collections.unmodifiableList(new ArrayList<>(builder.interceptors));
    }

    /** the executor that runs enqueued calls */
    public static void setHttpDefaultExecutor(Executor executor) {
        httpDefaultExecutor = executor;
    }

    static Executor httpExecutor() {
        if (httpDefaultExecutor == null) {
            synchronized (Retrofit.class) {
                if (httpDefaultExecutor == null) {
                    httpDefaultExecutor = Executors.newCachedThreadPool();
                }
            }
        }
        return httpDefaultExecutor;
    }

    @SuppressWarnings("unchecked")
    public <T> T create(final Class<T> service) {
        if (!service.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                if (method.getDeclaringClass() == Object.class) {
                    return method.invoke(this, args);
                }
                return invokeServiceMethod(method, args == null ? new Object[0] : args);
            }
        });
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private Object invokeServiceMethod(Method method, Object[] args) throws Exception {
        Type returnType = method.getGenericReturnType();
        Annotation[] methodAnnotations = method.getAnnotations();
        CallAdapter adapter = null;
        for (CallAdapter.Factory factory : callAdapterFactories) {
            adapter = factory.get(returnType, methodAnnotations, this);
            if (adapter != null) {
                break;
            }
        }
        Type responseType;
        if (adapter != null) {
            responseType = adapter.responseType();
        } else if (returnType instanceof ParameterizedType && ((ParameterizedType) returnType).getRawType() == Call.class) {
            responseType = ((ParameterizedType) returnType).getActualTypeArguments()[0];
        } else {
            throw new IllegalArgumentException("Unable to create call adapter for " + returnType + " (" + method + ")");
        }
        Converter<ResponseBody, ?> converter = responseBodyConverter(responseType, methodAnnotations);
        // The request is built at once when the service method is called, so a converter failure
        // or a malformed URL throws from that call, whereas Retrofit builds the request only when
        // the call is executed or enqueued.
        Call call = new ClientCall(callFactory, interceptors, buildRequest(method, args), converter);
        return adapter == null ? call : adapter.adapt(call);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private Request buildRequest(Method method, Object[] args) throws Exception {
        String httpMethod = null;
        String relativeUrl = null;
        boolean form = false;
        boolean multipart = false;
        // When a method carries both @GET and @POST, the later annotation silently wins here,
        // unlike Retrofit, which rejects a second HTTP method annotation with an
        // IllegalArgumentException.
        for (Annotation annotation : method.getAnnotations()) {
            if (annotation instanceof POST) {
                httpMethod = "POST";
                relativeUrl = ((POST) annotation).value();
            } else if (annotation instanceof GET) {
                httpMethod = "GET";
                relativeUrl = ((GET) annotation).value();
            } else if (annotation instanceof FormUrlEncoded) {
                form = true;
            } else if (annotation instanceof Multipart) {
                multipart = true;
            }
        }
        if (httpMethod == null) {
            throw new IllegalArgumentException("HTTP method annotation is required (e.g., @GET, @POST): " + method);
        }
        Request.Builder builder = new Request.Builder().method(httpMethod);
        FormBody.Builder formBody = new FormBody.Builder();
        MultipartBody.Builder multipartBody = new MultipartBody.Builder().setType(MultipartBody.FORM);
        List<String[]> queries = new ArrayList<>();
        RequestBody body = null;
        Annotation[][] parameterAnnotations = method.getParameterAnnotations();
        Type[] parameterTypes = method.getGenericParameterTypes();
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            for (Annotation annotation : parameterAnnotations[i]) {
                // @Field and @FieldMap values are collected even without @FormUrlEncoded and are
                // then dropped at the form check below, unlike Retrofit, which rejects such a
                // method when parsing it.
                if (annotation instanceof Field) {
                    if (arg != null) {
                        formBody.add(((Field) annotation).value(), String.valueOf(arg));
                    }
                } else if (annotation instanceof FieldMap) {
                    // A null @FieldMap, @QueryMap or @HeaderMap argument ends in a
                    // NullPointerException here, where Retrofit throws an IllegalArgumentException
                    // for the null map.
                    for (Map.Entry<?, ?> entry : ((Map<?, ?>) arg).entrySet()) {
                        if (entry.getValue() != null) {
                            formBody.add(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                        }
                    }
                } else if (annotation instanceof Query) {
                    if (arg != null) {
                        queries.add(new String[]{((Query) annotation).value(), String.valueOf(arg)});
                    }
                } else if (annotation instanceof QueryMap) {
                    for (Map.Entry<?, ?> entry : ((Map<?, ?>) arg).entrySet()) {
                        if (entry.getValue() != null) {
                            queries.add(new String[]{String.valueOf(entry.getKey()), String.valueOf(entry.getValue())});
                        }
                    }
                } else if (annotation instanceof com.sankuai.meituan.retrofit2.http.Header) {
                    if (arg != null) {
                        builder.addHeader(((com.sankuai.meituan.retrofit2.http.Header) annotation).value(), String.valueOf(arg));
                    }
                } else if (annotation instanceof HeaderMap) {
                    for (Map.Entry<?, ?> entry : ((Map<?, ?>) arg).entrySet()) {
                        if (entry.getValue() != null) {
                            builder.addHeader(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                        }
                    }
                } else if (annotation instanceof Url) {
                    relativeUrl = String.valueOf(arg);
                } else if (annotation instanceof Part) {
                    if (arg instanceof MultipartBody.Part) {
                        multipartBody.addPart((MultipartBody.Part) arg);
                    } else if (arg != null) {
                        RequestBody partBody = arg instanceof RequestBody ? (RequestBody) arg
                                : RequestBodyBuilder.build(String.valueOf(arg).getBytes("UTF-8"), "text/plain; charset=utf-8");
                        multipartBody.addPart(MultipartBody.Part.createFormData(((Part) annotation).value(), null, partBody));
                    }
                } else if (annotation instanceof Body) {
                    body = arg instanceof RequestBody ? (RequestBody) arg
                            : ((Converter<Object, RequestBody>) requestBodyConverter(parameterTypes[i], parameterAnnotations[i], method.getAnnotations())).convert(arg);
                }
            }
        }
        HttpUrl base = HttpUrl.parse(baseUrl);
        HttpUrl resolved = base == null ? HttpUrl.parse(relativeUrl) : base.resolve(relativeUrl == null ? "" : relativeUrl);
        if (resolved == null) {
            throw new IllegalArgumentException("Malformed URL. Base: " + baseUrl + ", Relative: " + relativeUrl);
        }
        HttpUrl.Builder url = resolved.newBuilder();
        for (String[] query : queries) {
            url.addQueryParameter(query[0], query[1]);
        }
        // A form or multipart body replaces any @Body argument without error, unlike Retrofit,
        // which refuses @Body on form-encoded or multipart methods.
        if (form) {
            body = formBody.build();
        } else if (multipart) {
            body = multipartBody.build();
        }
        return builder.url(url.build().toString()).body(body).build();
    }

    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations) {
        if (type == ResponseBody.class) {
            return new Converter<ResponseBody, ResponseBody>() {
                @Override
                public ResponseBody convert(ResponseBody value) {
                    return value;
                }
            };
        }
        for (Converter.Factory factory : converterFactories) {
            Converter<ResponseBody, ?> converter = factory.responseBodyConverter(type, annotations, this);
            if (converter != null) {
                return converter;
            }
        }
        throw new IllegalArgumentException("Could not locate ResponseBody converter for " + type);
    }

    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations) {
        for (Converter.Factory factory : converterFactories) {
            Converter<?, RequestBody> converter = factory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, this);
            if (converter != null) {
                return converter;
            }
        }
        throw new IllegalArgumentException("Could not locate RequestBody converter for " + type);
    }

    public static final class Builder {
        private String baseUrl;
        private RawCall.Factory callFactory;
        private final List<Converter.Factory> converterFactories = new ArrayList<>();
        private final List<CallAdapter.Factory> callAdapterFactories = new ArrayList<>();
        private final List<Interceptor> interceptors = new ArrayList<>();

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        /** a named transport of the platform ("oknv", "defaultokhttp"); here each one is okhttp3 */
        public Builder callFactory(String name) {
            this.callFactory = new OkHttpCallFactory();
            return this;
        }

        public Builder callFactory(RawCall.Factory callFactory) {
            this.callFactory = callFactory;
            return this;
        }

        public Builder addConverterFactory(Converter.Factory factory) {
            converterFactories.add(factory);
            return this;
        }

        public Builder addCallAdapterFactory(CallAdapter.Factory factory) {
            callAdapterFactories.add(factory);
            return this;
        }

        public Builder addInterceptor(Interceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        public Retrofit build() {
            if (baseUrl == null) {
                throw new IllegalStateException("Base URL required.");
            }
            if (callFactory == null) {
                callFactory = new OkHttpCallFactory();
            }
            return new Retrofit(this);
        }
    }
}
