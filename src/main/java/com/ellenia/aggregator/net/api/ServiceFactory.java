/*
 * Builds one Retrofit client for the whole app and hands out cached implementations of service
 * interfaces such as APIService. The holder class creates the single instance on the first
 * getInstance call. The constructor then builds Retrofit with the base URL read once from the
 * environment's current config, so a later config switch does not affect this client. Every
 * request passes through the trace, common-parameter and logging interceptors.
 */
package com.ellenia.aggregator.net.api;

import com.ellenia.aggregator.app.AppInfo;
import com.ellenia.aggregator.env.EnvManager;
import com.ellenia.aggregator.net.TraceHeaders;
import com.ellenia.aggregator.net.interceptor.LoggingInterceptor;
import com.ellenia.aggregator.net.interceptor.ParamsInterceptor;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import com.sankuai.meituan.retrofit2.converter.gson.GsonConverterFactory;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class ServiceFactory {

    /**
     * Assigned once in the constructor, and used by getService to create service proxies.
     */
    public Retrofit retrofit;

    /**
     * The JVM initializes this class, and so INSTANCE, only on the first call to getInstance, and
     * it does so exactly once.
     */
    public static final class InstanceHolder {
        public static final ServiceFactory INSTANCE = new ServiceFactory();

        public static ServiceFactory getInstance() {
            return INSTANCE;
        }
    }

    public static ServiceFactory getInstance() {
        return InstanceHolder.getInstance();
    }

    private ServiceFactory() {
        initRetrofit();
    }

    /**
     * Static and keyed by interface class, so each interface maps to one proxy that all callers
     * share.
     */
    public final static ConcurrentMap<Class<?>, Object> serviceCache = new ConcurrentHashMap<>();



    public String getBaseUrl() {
        return EnvManager.getInstance().getCurrentConfig().urlHttps;
    }

    /**
     * 通用参数 每个接口都要加上
     */
    private ParamsInterceptor createCommonParamsInterceptor() {
        // The provider ignores urlPath and returns the same three keys for every request. The
        // values are read on each call, so a token or uuid that changes later is picked up without
        // rebuilding the client.
        return new ParamsInterceptor(new ParamsInterceptor.ParamProvider() {
            @Override
            public Map<String, String> parseParams(String urlPath) {
                HashMap<String, String> paramsMap = new HashMap<>();
                paramsMap.put("appVersion", AppInfo.versionName);
                paramsMap.put("uuid", AppInfo.getUuid());
                paramsMap.put("token", AppInfo.getToken());
                return paramsMap;
            }
        });
    }



    /**
     * 初始化Retrofit
     */
    private void initRetrofit() {
        // Interceptors are registered in this order: trace headers, then common params, then
        // logging.
        retrofit = new com.sankuai.meituan.retrofit2.Retrofit.Builder()
                .callFactory("oknv")
                .addConverterFactory(GsonConverterFactory.create())//数据转换的gson库
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                //添加rxJava设配器，使Observable对象和rxJava搭配使用
                .baseUrl(getBaseUrl())//设置服务器的主机地址
                .addInterceptor(TraceHeaders.traceInterceptor)
                .addInterceptor(createCommonParamsInterceptor())
                .addInterceptor(LoggingInterceptor.getInstance())
                .build();
    }

    /**
     * Returns the cached proxy for serviceClass, or creates one with Retrofit and stores it.
     */
    public <T> T getService(Class<T> serviceClass) {
        Object serviceImpl = serviceCache.get(serviceClass);
        if (serviceImpl == null) {
            serviceImpl = retrofit.create(serviceClass);
            serviceCache.put(serviceClass, serviceImpl);
        }

        // The cast is unchecked but holds, because each cache entry was created by retrofit.create
        // for the same class used as its key.
        return (T)serviceImpl;
    }
}
