package com.meituan.epassport.thirdparty.network;

import com.meituan.epassport.base.network.RetrofitServiceManager;

/**
 * The scan-to-login API, on the account SDK's Retrofit.
 */
public class ApiProvider {
    public static ScanLoginApi getApi() {
        return RetrofitServiceManager.getInstance().getService(ScanLoginApi.class);
    }
}
