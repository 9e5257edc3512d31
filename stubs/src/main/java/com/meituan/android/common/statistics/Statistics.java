// Stand-in for the LX analytics SDK: each channel keeps the events written to it in memory (events()); nothing is
// sent.
package com.meituan.android.common.statistics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Statistics {
    private static final Map<String, Channel> CHANNELS = new ConcurrentHashMap<>();

    public static Channel getChannel(String name) {
        Channel channel = CHANNELS.get(name);
        if (channel == null) {
            CHANNELS.putIfAbsent(name, new Channel());
            channel = CHANNELS.get(name);
        }
        return channel;
    }

    public static volatile IEnvironment environment;
    public static volatile String defaultChannel;
    private static final Map<String, String> PAGE_NAMES = new ConcurrentHashMap<>();
    private static final Map<String, Map<String, Object>> PAGE_LABS = new ConcurrentHashMap<>();

    /** what the app tells the SDK about itself */
    public interface IEnvironment {
        String getUuid();

        String getUserId();

        String getAppVersion();
    }

    private static final String SESSION = java.util.UUID.randomUUID().toString();

    /** the id of this process's analytics session */
    public static String getSession() {
        return SESSION;
    }

    public static void initStatistics(android.content.Context context, IEnvironment env, String channel) {
        environment = env;
        defaultChannel = channel;
    }

    public static void resetPageName(String pageInfoKey, String cid) {
        PAGE_NAMES.put(pageInfoKey, cid);
    }

    public static void setValLab(String pageInfoKey, Map<String, Object> lab) {
        if (lab == null) {
            PAGE_LABS.remove(pageInfoKey);
        } else {
            PAGE_LABS.put(pageInfoKey, lab);
        }
    }

    public static class Channel {
        private final List<String> events = Collections.synchronizedList(new ArrayList<String>());

        public void writeModelClick(String pageInfoKey, String bid, Map<String, Object> lab, String cid) {
            events.add(cid + " " + bid + " " + lab);
        }

        /** the events written so far, oldest first */
        public List<String> events() {
            synchronized (events) {
                return new ArrayList<>(events);
            }
        }
    }
}
