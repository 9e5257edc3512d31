package com.meituan.android.cipstorage;

import android.content.Context;

/**
 * Storage set-up at launch: init makes CIPStorageCenter ready for the app's context.
 */
public class StorageConfig {

    private StorageConfig() {
    }

    public void init(Context context) {
        CIPStorageCenter.init(context);
    }

    public static class Builder {
        public StorageConfig build() {
            return new StorageConfig();
        }
    }
}
