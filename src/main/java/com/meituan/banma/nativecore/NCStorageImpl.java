/*
 * Implements INCStorage on the DataBoard singleton. Writes go through putLocal, and reads pass the
 * caller's default through to DataBoard's typed getters.
 */
package com.meituan.banma.nativecore;

import com.meituan.banma.databoard.DataBoard;

public class NCStorageImpl implements INCStorage {
    @Override
    public void putValue(String key, Object value) {
        DataBoard.getInstance().putLocal(key, value);
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        return DataBoard.getInstance().getBoolean(key, defaultValue);
    }

    @Override
    public double getDouble(String key, double defaultValue) {
        return DataBoard.getInstance().getDouble(key, defaultValue);
    }
}
