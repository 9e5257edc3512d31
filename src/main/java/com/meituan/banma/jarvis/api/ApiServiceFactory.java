/*
 * Builds the Retrofit JarvisApiService against a base URL chosen at call time, with Gson
 * converting bodies. serverUrl, when set, overrides the choice; otherwise the environment held by
 * EnvManager picks the URL.
 */
package com.meituan.banma.jarvis.api;

import com.meituan.banma.jarvis.env.EnvManager;
import com.meituan.banma.jarvis.env.Environment2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.converter.gson.GsonConverterFactory;

public class ApiServiceFactory {
    public static ChangeQuickRedirect changeQuickRedirect;
    /** the app's server, set when the app runs against another environment than prod; wins over the URLs below */
    public static volatile String serverUrl;

    /**
     * A new service is built on each call, so a later change to serverUrl or the environment
     * applies to services created afterwards; volatile on serverUrl makes a write from another
     * thread visible here.
     */
    public static JarvisApiService createApiService() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 13215716)) {
            return (JarvisApiService) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 13215716);
        } else {
            return new Retrofit.Builder()
                    .baseUrl(getBaseUrl()).callFactory("oknv").addConverterFactory(GsonConverterFactory.create()).build()
                    .create(JarvisApiService.class);
        }
    }

    private static String getBaseUrl() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 8495238)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 8495238);
        } else {
            // May be null, since setEnvironment accepts null; a null environment uses the
            // default below.
            Environment2 environment = EnvManager.getInstance().getEnvironment();
            if (serverUrl != null) {
                return serverUrl;
            }
            String baseUrl = "https://prod.service.example";
            // ENV_RELEASE, the EnvManager default, and any value not listed keep the prod URL; for
            // example ENV_TEST with serverUrl null returns the test URL.
            if (environment != null) switch (environment) {
                case ENV_DEV:
                    baseUrl = "http://dev.service.example";
                    break;
                case ENV_TEST:
                    baseUrl = "http://test.service.example";
                    break;
                case ENV_STAGING:
                    baseUrl = "http://staging.service.example";
                    break;
            }
            return baseUrl;
        }
    }
}
