package com.meituan.banma.databoard.crossprocess;

/**
 * Receives a write made in another process: the key, the value's simple type name and whether the
 * value changed.
 */
public interface DataChangeListener {
    void onDataChanged(String key, String type, boolean changed);
}
