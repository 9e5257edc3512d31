package com.ellenia.aggregator.config;

/**
 * 客户端配置入口。未下发配置时使用 ClientConfig 的默认值。
 * Jarvis 下发的客户端配置与之相同。
 */
public class ConfigModel {
    public static final ConfigModel INSTANCE = new ConfigModel();

    public volatile ClientConfig clientConfig = new ClientConfig();

    public static ConfigModel getInstance() {
        return INSTANCE;
    }

    public ClientConfig getClientConfig() {
        return clientConfig;
    }

    public ClientConfig getJarvisClientConfig() {
        return clientConfig;
    }
}
