/*
 * Built through its Builder with an optional reporter, which it exposes as a public field. init
 * only passes the context on to CIPStorageCenter.init.
 */
package com.meituan.android.cipstorage;

import android.content.Context;

/**
 * Storage set-up at launch: init makes CIPStorageCenter ready for the app's context.
 */
public class StorageConfig {

    public final StorageReporter reporter;

    private StorageConfig(StorageReporter reporter) {
        this.reporter = reporter;
    }

    public void init(Context context) {
        CIPStorageCenter.init(context);
    }

    public static class Builder {
        private StorageReporter reporter;

        public Builder setReporter(StorageReporter reporter) {
            this.reporter = reporter;
            return this;
        }

        /**
         * reporter is null when setReporter was never called.
         */
        public StorageConfig build() {
            return new StorageConfig(reporter);
        }
    }
}
