/*
 * Holds the network configuration that nativecore reads. init stores a Config, and the static
 * getters read it with fallbacks, so callers can use them before init has run.
 */
package com.meituan.banma.nativecore;

import android.content.Context;

import java.util.Collections;
import java.util.Map;

/**
 * nativecore 网络配置：NetTask 启动时注入接口基础地址和公共参数，网络请求按需读取
 */
public class StrategyLevels {

    public interface Config {
        String getBaseUrl();

        Map<String, String> getCommonParams(String mtmoduleKey);
    }

    /**
     * Volatile because it is written by init and read by network code on any thread. Each getter
     * copies it into a local so that one call sees one config.
     */
    public static volatile Config config;

    public static void init(Context context, Config netConfig) {
        config = netConfig;
        NativeLogger.info("NCNet", "net config inited, baseUrl=" + netConfig.getBaseUrl());
    }

    public static String getBaseUrl() {
        Config c = config;
        return c == null ? "" : c.getBaseUrl();
    }

    public static Map<String, String> getCommonParams(String mtmoduleKey) {
        Config c = config;
        // A missing config and a null map from the config both give Collections.emptyMap, so
        // callers can iterate without a null check but must not modify the result.
        Map<String, String> params = c == null ? null : c.getCommonParams(mtmoduleKey);
        return params == null ? Collections.<String, String>emptyMap() : params;
    }
}
