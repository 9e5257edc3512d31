/*
 * Holds one int version for each of the four account stores; TokenStore reads and writes each
 * through its own get and set version methods.
 */
package com.meituan.epassport.base.datastore;

/**
 * The versions of the other account stores.
 */
public interface VersionStore {
    int getAccountStoreVersion();

    int getLoginHistoryStoreVersion();

    int getHistoryStoreVersion();

    int getRelativeStoreVersion();

    void setAccountStoreVersion(int version);

    void setLoginHistoryStoreVersion(int version);

    void setHistoryStoreVersion(int version);

    void setRelativeStoreVersion(int version);
}
