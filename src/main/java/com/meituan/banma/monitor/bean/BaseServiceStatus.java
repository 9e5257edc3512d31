package com.meituan.banma.monitor.bean;

import com.meituan.banma.monitor.MonitorConfig;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One monitor record: a key, a counter, a time in seconds and tags.
 */
public class BaseServiceStatus {
    public String key;
    public int counter;
    public int time;
    public final Map<String, Object> tags = new LinkedHashMap<>();

    public void addTag(String name, Object value) {
        tags.put(name, value);
    }

    /**
     * Tags every record carries: app, version, user and process, when the app has set its config.
     */
    public void addCommonTags() {
        MonitorConfig config = MonitorConfig.getInstance();
        if (config.base == null) {
            return;
        }
        addTag("appId", config.getAppId());
        addTag("version", config.getVersionCode());
        addTag("userId", config.getUserId());
        addTag("process", config.getProcessName());
    }

    @Override
    public String toString() {
        return "BaseServiceStatus{key=" + key + ", counter=" + counter + ", time=" + time + ", tags=" + tags + "}";
    }
}
