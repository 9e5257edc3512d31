/*
 * Gives API classes two ways to reach NetService: getService2 for the general base URL and
 * getSsoService for the SSO base URL, both URLs read from SsoConfigManager on each call.
 */
package com.meituan.ssologin.biz.api;

import com.meituan.ssologin.SsoConfigManager;
import com.meituan.ssologin.retrofit.NetService;
import com.meituan.ssologin.retrofit.RetrofitManager;

public class BaseApi {
    public NetService getService2() {
        return RetrofitManager.getInstance().getService(SsoConfigManager.getInstance().getBaseUrl());
    }

    public final NetService getSsoService() {
        return RetrofitManager.getInstance().getService(SsoConfigManager.getInstance().getSsoBaseUrl());
    }
}
