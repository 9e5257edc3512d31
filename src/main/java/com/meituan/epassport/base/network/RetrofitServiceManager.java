/*
 * Owns the single Retrofit instance used for epassport calls and caches one service proxy per
 * interface class. Calls go through the EPassportApiClient as call factory, use Gson conversion
 * and the io scheduler, and have header, signing and MtRetrofit interceptors added in that order.
 * The enabled flag, toggled by disable and enable, is pushed to the client only inside getService,
 * so a toggle takes effect at the next lookup.
 */
package com.meituan.epassport.base.network;

import com.dianping.nvnetwork.NVGlobal;
import com.meituan.android.common.mtguard.wtscore.plugin.sign.interceptors.MtRetrofitInterceptor;
import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.epassport.base.network.interceptor.HeaderInterceptor;
import com.meituan.epassport.base.network.interceptor.SignInterceptor;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.schedulers.Schedulers;

public class RetrofitServiceManager {
    public Retrofit retrofit;
    public ConcurrentHashMap<Class<?>, Object> serviceCache;
    public AtomicBoolean enabled;

    public static volatile RetrofitServiceManager instance;

    public RetrofitServiceManager() {
        serviceCache = new ConcurrentHashMap<>();
        enabled = new AtomicBoolean(true);
        // When the SDK has no base URL configured, a fixed default is used; the URL is read once,
        // when the singleton is built.
        retrofit = new Retrofit.Builder()
            .baseUrl(EPassportSdkManager.getBaseUrl() != null ? EPassportSdkManager.getBaseUrl() : "https://account.example")
            .callFactory(NetworkServiceProvider.getApiService())
            .addConverterFactory(GsonConverterProvider.INSTANCE.getConverterFactory())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
            .addInterceptor(new HeaderInterceptor())
            .addInterceptor(new SignInterceptor())
            .addInterceptor(new MtRetrofitInterceptor())
            .build();
    }

    public static RetrofitServiceManager getInstance() {
        if (instance == null) {
            synchronized (RetrofitServiceManager.class) {
                if (instance == null) {
                    instance = new RetrofitServiceManager();
                }
            }
        }
        return instance;
    }

    public <T> T getService(final Class<T> sdkClientServiceClass) {
        // Two threads may both miss and each build a proxy, but putIfAbsent keeps only the first,
        // so every caller gets the same cached instance.
        if (!serviceCache.containsKey(sdkClientServiceClass)) {
            serviceCache.putIfAbsent(sdkClientServiceClass, createService(sdkClientServiceClass));
        }
        // Network access is enabled only when this manager is enabled and NVGlobal is initialised.
        NetworkServiceProvider.getApiService().setEnabled(enabled.get() && NVGlobal.isInit());
        return (T) serviceCache.get(sdkClientServiceClass);
    }

    private <T> T createService(Class<T> sdkClientServiceClass) {
        return retrofit.create(sdkClientServiceClass);
    }

    public void disable() {
        enabled.compareAndSet(true, false);
    }

    public void enable() {
        enabled.compareAndSet(false, true);
    }

}
