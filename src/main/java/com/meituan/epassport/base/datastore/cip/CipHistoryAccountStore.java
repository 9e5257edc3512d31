/*
 * Stores remembered passwords for past logins in the CIP store "epassport_cip_history_account",
 * keyed by login. New writes put an encrypted password under login + "_password_encrypt", and the
 * bare login key is treated as the legacy plain form. The version lives in TokenStore. When the
 * old version is 0, the "sp_epassport_history_account" preferences file is migrated in.
 */
package com.meituan.epassport.base.datastore.cip;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.epassport.base.datastore.HistoryAccountInfo;
import com.meituan.epassport.base.datastore.HistoryAccountStorage;
import com.meituan.epassport.base.datastore.TokenStore;

public class CipHistoryAccountStore extends CipBaseStore implements HistoryAccountStorage {
    public CipHistoryAccountStore() {
        super("epassport_cip_history_account");
    }

    @Override
    public int getStoreType() {
        return 1;
    }

    @Override
    public void putHistoryAccount(String login, @NonNull HistoryAccountInfo accountInfo) {
        // Writes the encrypted entry first, then drops the plain entry, so after a put only the
        // encrypted form remains.
        storage.setString(encryptedKey(login), encrypt(accountInfo.getPassword()));
        storage.remove(login);
    }

    @Override
    public HistoryAccountInfo getHistoryAccount(String login) {
        String encrypted = storage.getString(encryptedKey(login), "");
        // For login "user1", "user1_password_encrypt" is checked first. If it is empty, the plain
        // "user1" value is used, such as one migrated from SharedPreferences, and "" if neither
        // exists.
        String password = TextUtils.isEmpty(encrypted) ? storage.getString(login, "") : decrypt(encrypted);
        return new HistoryAccountInfo(login, password);
    }

    @Override
    public void removeHistoryAccount(String account) {
        // Removes both the plain and the encrypted forms, so no stale password is left behind.
        storage.remove(account);
        storage.remove(encryptedKey(account));
    }

    private static String encryptedKey(String login) {
        return login + "_password_encrypt";
    }

    @Override
    public int getVersion() {
        return TokenStore.getHistoryVersion();
    }

    @Override
    public void setVersion(int version) {
        TokenStore.setHistoryVersion(version);
    }

    @Override
    public void onVersionChanged(int oldVersion, int newVersion) {
        // Migration runs only when upgrading from version 0.
        if (oldVersion == 0) {
            // 从 SharedPreferences 迁移到 cip
            migrateSharedPrefs("sp_epassport_history_account");
        }
    }
}
