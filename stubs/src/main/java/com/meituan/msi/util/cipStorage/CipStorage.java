// Stand-in for the MSI container's shared key-value storage: an in-memory map of named values, each
// with the moment (an int tag the caller chooses) it was stored under.
package com.meituan.msi.util.cipStorage;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CipStorage {
    private static final Map<String, String> values = new ConcurrentHashMap<>();
    private static final Map<String, Integer> moments = new ConcurrentHashMap<>();

    public static void putStoredValue(String name, String value, int moment) {
        if (name == null) {
            return;
        }
        if (value == null) {
            values.remove(name);
            moments.remove(name);
        } else {
            values.put(name, value);
            moments.put(name, moment);
        }
    }

    public static String getStoredValue(String name) {
        return name == null ? null : values.get(name);
    }

    /**
     * True when name holds a value that contains key and was stored under moment.
     */
    public static boolean containsEntry(String name, String key, int moment) {
        String value = getStoredValue(name);
        Integer storedMoment = name == null ? null : moments.get(name);
        return value != null && key != null && value.contains(key) && storedMoment != null && storedMoment == moment;
    }
}
