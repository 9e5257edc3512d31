package com.meituan.banma.jarvis.api;

import com.meituan.banma.jarvis.bean.JarvisDataBean;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Query;

import java.util.Map;

/**
 * The Jarvis config server's API, as ApiServiceFactory builds it.
 */
public interface JarvisApiService {

    /**
     * The config of the access id for a client described by configData (the EnvProvider's appVersion,
     * osType, osVersion and userId), sent as JSON.
     */
    @POST("jarvis/config")
    Call<JarvisDataBean> fetchConfig(@Query("accessId") int accessId, @Body Map<String, Object> configData);
}
