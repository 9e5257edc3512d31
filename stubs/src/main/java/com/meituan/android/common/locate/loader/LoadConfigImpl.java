/*
 * Stand-in for the Meituan locate SDK's loader settings: string values by key (e.g. "deliverInterval"
 * in ms, "business_id").
 */
package com.meituan.android.common.locate.loader;

import java.util.HashMap;
import java.util.Map;

public class LoadConfigImpl {
    private final Map<String, String> values = new HashMap<>();

    public void set(String key, String value) {
        values.put(key, value);
    }

    public String get(String key) {
        return values.get(key);
    }
}
