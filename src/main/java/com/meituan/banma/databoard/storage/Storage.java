/*
 * Key-value persistence contract behind StorageBoard, which creates a CipsStorage for it: init
 * comes first, put takes a boxed value, and each typed getter carries a caller-supplied default.
 */
package com.meituan.banma.databoard.storage;

import android.content.Context;

public interface Storage {
    void init(Context context);

    void put(String key, Object value);

    boolean contains(String key);

    String getString(String key, String defaultValue);

    int getInt(String key, int defaultValue);

    boolean getBoolean(String key, boolean defaultValue);

    long getLong(String key, long defaultValue);

    double getDouble(String key, double defaultValue);

    float getFloat(String key, float defaultValue);

    void remove(String key);
}
