/*
 * Key-value storage contract with typed boolean and double reads that take a caller default.
 */
package com.meituan.banma.nativecore;

public interface INCStorage {
    void putValue(String key, Object value);

    boolean getBoolean(String key, boolean defaultValue);

    double getDouble(String key, double defaultValue);
}
