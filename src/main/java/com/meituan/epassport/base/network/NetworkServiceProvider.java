/*
 * Builds the single EPassportApiClient lazily on first request. It combines an OkHttpClient that
 * has 60-second connect and read timeouts with an NVNetworkService whose mock support follows the
 * SDK debug flag.
 */
package com.meituan.epassport.base.network;

import com.dianping.nvnetwork.NVDefaultNetworkService;
import com.dianping.nvnetwork.NVNetworkService;
import com.meituan.epassport.base.EPassportSdkManager;
import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

/**
 * 统一管理 networkService
 */
public class NetworkServiceProvider {


    public static volatile EPassportApiClient apiService;

    public static EPassportApiClient getApiService() {

        // Double-checked locking on the volatile field creates the client, and both network
        // objects under it, only once, even when the first calls arrive concurrently.
        if (apiService == null) {
            synchronized (NetworkServiceProvider.class) {
                if (apiService == null) {
                    apiService = EPassportApiClient.create(createHttpClient(), createNetworkService());
                }
            }
        }
        return apiService;
    }


    private static OkHttpClient createHttpClient() {
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.setConnectTimeout(60, TimeUnit.SECONDS);
        okHttpClient.setReadTimeout(60, TimeUnit.SECONDS);
        return okHttpClient;
    }

    private static NVNetworkService createNetworkService() {
        // The context and debug flag are read only when the client is first built; later changes
        // to them do not reach the cached client.
        return new NVDefaultNetworkService
                .Builder(EPassportSdkManager.getContext())
                .enableMock(EPassportSdkManager.isDebug())
                .build();
    }

}
