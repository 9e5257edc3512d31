/*
 * Records one version number per data store (account, login history, history, relative account) as
 * integers in the CIP storage cip_epassport_version, each under its own key. Every getter returns
 * 0 when that key was never written. This store's own schema version and version are fixed at 0,
 * and setVersion discards its argument.
 */
package com.meituan.epassport.base.datastore.cip;

import com.meituan.epassport.base.datastore.VersionStore;

public class VersionStoreImpl extends CipBaseStore implements VersionStore {

    public VersionStoreImpl() {
        super("cip_epassport_version");
    }

    @Override
    public int getSchemaVersion() {
        return 0;
    }

    @Override
    public int getVersion() {
        return 0;
    }

    /**
     * The value is not stored, so getVersion keeps returning 0.
     */
    @Override
    public void setVersion(int i) {

    }

    @Override
    public int getAccountStoreVersion() {
        // A store whose version was never recorded reads as 0 here.
        return storage.getInteger("account_store_version", 0);
    }

    @Override
    public int getLoginHistoryStoreVersion() {
        return storage.getInteger("login_history_account_store_version", 0);
    }

    @Override
    public int getHistoryStoreVersion() {
        return storage.getInteger("history_account_store_version", 0);
    }

    @Override
    public int getRelativeStoreVersion() {
        return storage.getInteger("relative_account_store_version", 0);
    }

    @Override
    public void setAccountStoreVersion(int version) {
        storage.setInteger("account_store_version", version);
    }

    @Override
    public void setLoginHistoryStoreVersion(int version) {
        storage.setInteger("login_history_account_store_version", version);
    }

    @Override
    public void setHistoryStoreVersion(int version) {
        storage.setInteger("history_account_store_version", version);
    }

    @Override
    public void setRelativeStoreVersion(int version) {
        storage.setInteger("relative_account_store_version", version);
    }

}
