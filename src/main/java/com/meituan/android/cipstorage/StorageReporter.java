/*
 * Receives storage events, each with a category, an action, a value and an extra map. The realtime
 * variants add an isReal flag, and the extra and double variants also carry an ad type and a
 * session id. reportDouble takes a double value in place of a long.
 */
package com.meituan.android.cipstorage;

import java.util.Map;

/**
 * Receives the storage layer's reports; set on StorageConfig.Builder at launch.
 */
public interface StorageReporter {
    void report(String category, String action, long eventValue, Map<String, Object> map);

    void reportRealtime(String category, String action, long eventValue, Map<String, Object> map, boolean isReal);

    void reportRealtimeWithExtra(String category, String action, long eventValue, Map<String, Object> map, boolean isReal, String adType, String sessionId);

    void reportDouble(String category, String action, double value, Map<String, Object> map, boolean isReal, String adType, String sessionId);
}
