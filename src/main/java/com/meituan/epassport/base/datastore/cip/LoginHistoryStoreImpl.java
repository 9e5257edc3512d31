/*
 * Keeps the login history list as one string under the key history_list in the CIP storage named
 * epassport_cip_login_history_account. The data version is read from and written to TokenStore,
 * not this storage. Schema version is 1, and upgrading from version 0 migrates data out of the
 * shared-preferences file account_manager_sp.
 */
package com.meituan.epassport.base.datastore.cip;

import com.meituan.epassport.base.datastore.LoginHistoryStore;
import com.meituan.epassport.base.datastore.TokenStore;

public class LoginHistoryStoreImpl extends CipBaseStore implements LoginHistoryStore {

    public LoginHistoryStoreImpl() {
        super("epassport_cip_login_history_account");
    }

    @Override
    public void setHistoryList(String historyList) {
        storage.setString("history_list", historyList);
    }

    @Override
    public String getHistoryList() {
        // With nothing saved yet, this returns an empty string rather than null.
        return storage.getString("history_list", "");
    }

    @Override
    public int getVersion() {
        return TokenStore.getLoginHistoryVersion();
    }

    @Override
    public void setVersion(int i) {
        TokenStore.setLoginHistoryVersion(i);
    }

    @Override
    public int getSchemaVersion() {
        return 1;
    }

    @Override
    public void onUpgrade(int oldVersion, int current) {
        // Only an upgrade from 0 migrates; any other old version keeps the current data as is.
        if (oldVersion == 0) {
            migrateFromSharedPreferences("account_manager_sp");
        }
    }

}
