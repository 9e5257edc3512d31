/*
 * Stand-in for the remote-config SDK. There is no config server: a config is what a start or a test puts with
 * put(key, json). register(key, callback, params) keeps the callback and answers it at once with the config
 * held for the key (enabled and its JSON, or disabled and null when none is held); put answers the registered
 * callbacks again.
 */
package com.meituan.android.common.horn;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Horn {
    private static final Map<String, String> configs = new HashMap<>();
    private static final Map<String, List<HornCallback>> callbacks = new HashMap<>();
    public static volatile e provider;

    public static void init(Context context, e p) {
        provider = p;
    }

    public static void debug(Context context, String key, boolean debug) {
    }

    public static void register(String key, HornCallback callback) {
        register(key, callback, null);
    }

    public static void register(String key, HornCallback callback, Map params) {
        String value;
        synchronized (Horn.class) {
            List<HornCallback> list = callbacks.get(key);
            if (list == null) {
                list = new ArrayList<>();
                callbacks.put(key, list);
            }
            list.add(callback);
            value = configs.get(key);
        }
        callback.onChanged(value != null, value);
    }

    /** the config held for key, null when none */
    public static synchronized String accessCache(String key) {
        return configs.get(key);
    }

    public static void put(String key, String json) {
        List<HornCallback> list;
        synchronized (Horn.class) {
            configs.put(key, json);
            list = callbacks.get(key) == null ? new ArrayList<HornCallback>() : new ArrayList<>(callbacks.get(key));
        }
        for (HornCallback callback : list) {
            callback.onChanged(json != null, json);
        }
    }
}
