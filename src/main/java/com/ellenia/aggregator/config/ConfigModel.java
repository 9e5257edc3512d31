/*
 * A process-wide singleton turns the Jarvis configuration map into a ClientConfig when it is read.
 * It parses again only when the manager returns a different map object; otherwise it returns the
 * last parsed result.
 */
package com.ellenia.aggregator.config;

import com.ellenia.aggregator.utils.AppLogger;
import com.meituan.banma.base.common.utils.JsonUtils;
import com.meituan.banma.jarvis.ApiConfigManager;

import java.util.Map;

/**
 * 客户端配置入口：取 Jarvis 下发（或缓存）的配置数据，未下发配置时使用 ClientConfig 的默认值。
 * Jarvis 下发的客户端配置与之相同。
 */
public class ConfigModel {
    public static final ConfigModel INSTANCE = new ConfigModel();

    public volatile ClientConfig clientConfig = new ClientConfig();
    // 生成 clientConfig 的配置数据，数据变化时重新解析
    private volatile Map<String, Object> source;

    public static ConfigModel getInstance() {
        return INSTANCE;
    }

    public ClientConfig getClientConfig() {
        Map<String, Object> data = ApiConfigManager.getInstance().getConfigData();
        // This is an identity comparison: a null map or the same map object keeps the cached
        // config. Because source is updated before parsing, a map that fails to parse is not
        // retried, and the previous config stays in use.
        if (data != null && data != source) {
            source = data;
            try {
                clientConfig = JsonUtils.getGson().fromJson(JsonUtils.getGson().toJsonTree(data), ClientConfig.class);
            } catch (Exception e) {
                AppLogger.logException("ConfigModel", e);
            }
        }
        return clientConfig;
    }

    /**
     * Gives exactly the same result as getClientConfig.
     */
    public ClientConfig getJarvisClientConfig() {
        return getClientConfig();
    }
}
