package com.meituan.epassport.base.datastore;

import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.epassport.base.utils.AesUtils;

/**
 * A versioned store: checkVersion runs the store's upgrade once its stored version differs from
 * the schema version; secrets are AES-encrypted with a key from the app's package name.
 */
public class BaseDataStore {

    /**
     * The stored version; a store that keeps none is always current.
     */
    public int getVersion() {
        return getSchemaVersion();
    }

    public void setVersion(int version) {
    }

    public int getSchemaVersion() {
        return 1;
    }

    public int getStoreType() {
        return 1;
    }

    public void onVersionChanged(int oldVersion, int newVersion) {
        onUpgrade(oldVersion, newVersion);
    }

    public void onUpgrade(int oldVersion, int current) {
    }

    public void checkVersion() {
        int old = getVersion();
        int current = getSchemaVersion();
        if (old != current) {
            onVersionChanged(old, current);
            setVersion(current);
        }
    }

    public String encrypt(String value) {
        return AesUtils.encrypt(EPassportSdkManager.getContext().getPackageName(), value);
    }

    public String decrypt(String value) {
        return AesUtils.decrypt(EPassportSdkManager.getContext().getPackageName(), value);
    }
}
