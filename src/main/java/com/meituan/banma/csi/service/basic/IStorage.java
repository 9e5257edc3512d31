package com.meituan.banma.csi.service.basic;

import com.meituan.banma.csi.annotation.ICsi;
import com.meituan.banma.csi.base.CsiDispatcher;

/**
 * Key-value storage shared with the containers; null when no implementation is registered.
 */
public interface IStorage extends ICsi {
    IStorage sInstance = CsiDispatcher.getService(IStorage.class);

    Object getStorage(String key, String defaultValue);

    void setStorage(String key, Object value, boolean needSync);
}
