package com.meituan.banma.monitor.report;

import com.meituan.banma.monitor.MonitorManager;
import com.meituan.banma.monitor.bean.BaseServiceStatus;

import java.util.Map;

/**
 * Builds monitor records and hands them to MonitorManager.
 */
public class MonitorReporter {
    private static final MonitorReporter INSTANCE = new MonitorReporter();

    public static MonitorReporter getInstance() {
        return INSTANCE;
    }

    public static void report(MonitorManager manager, BaseServiceStatus status) {
        manager.record(status);
    }

    public static void report(MonitorManager manager, String key, int time, Map<String, ?> tags) {
        BaseServiceStatus status = new BaseServiceStatus();
        status.key = key;
        status.time = time;
        status.addCommonTags();
        if (tags != null) {
            status.tags.putAll(tags);
        }
        manager.record(status);
    }

    /**
     * An error record: its type and code, and up to three detail values.
     */
    public static void report(int type, int code, int time, String detail1, String detail2, String detail3) {
        BaseServiceStatus status = new BaseServiceStatus();
        status.key = "error_" + type;
        status.counter = code;
        status.time = time;
        status.addCommonTags();
        status.addTag("detail1", detail1);
        status.addTag("detail2", detail2);
        status.addTag("detail3", detail3);
        MonitorManager.getInstance().record(status);
    }

    public MonitorEventBuilder event(String key) {
        return new MonitorEventBuilder(key);
    }

    public static class MonitorEventBuilder {
        private final BaseServiceStatus status = new BaseServiceStatus();

        MonitorEventBuilder(String key) {
            status.key = key;
            status.addCommonTags();
        }

        public MonitorEventBuilder counter(int counter) {
            status.counter = counter;
            return this;
        }

        public MonitorEventBuilder time(int time) {
            status.time = time;
            return this;
        }

        public MonitorEventBuilder tag(String name, Object value) {
            status.addTag(name, value);
            return this;
        }

        public void send() {
            MonitorManager.getInstance().record(status);
        }
    }
}
