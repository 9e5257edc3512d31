package com.meituan.epassport.base.datastore;

/**
 * A store that can be emptied and released.
 */
public interface StorageLifecycle {
    void clear();

    void onRelease();
}
