/*
 * Persists the signed-in account as separate keys in the CIP store "epassport_cip_account". Each
 * setter writes one key, and the matching getter reads it back with a default when the key is
 * absent: 0, "" or false. The token goes through encrypt on write and decrypt on read, and the bg
 * source list is stored as JSON text. The version number lives in TokenStore rather than in this
 * store. When the old version is 0, legacy account data is moved in from TokenStore and from the
 * "account_manager_sp" preferences file.
 */
package com.meituan.epassport.base.datastore.cip;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.meituan.epassport.base.datastore.AccountStorage;
import com.meituan.epassport.base.datastore.TokenStore;
import com.meituan.epassport.base.utils.JsonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CipAccountStore extends CipBaseStore implements AccountStorage {
    public CipAccountStore() {
        super("epassport_cip_account");
    }

    @Override
    public int getStoreType() {
        // Same store type value that CipHistoryAccountStore returns.
        return 1;
    }

    @Override
    public void setAccountId(int userId) {
        storage.setInteger("account_id", userId);
    }

    @Override
    public void setLogin(String login) {
        storage.setString("account_login", login);
    }

    @Override
    public void setMaskMobile(String encryptMobile) {
        storage.setString("account_mask_mobile", encryptMobile);
    }

    @Override
    public void setName(String name) {
        storage.setString("account_name", name);
    }

    @Override
    public void setContact(String contact) {
        storage.setString("account_contact", contact);
    }

    @Override
    public void setBgSourceList(List<Integer> list) {
        // The list is kept as a single JSON string under one key, and getBgSourceList parses it
        // back.
        storage.setString("bg_source_list", JsonUtils.toJson(list));
    }

    @Override
    public void setTokenEncrypted(String token) {
        // Only the encrypted form is written, under "account_token_encrypt"; getToken is the one
        // reader and reverses it with decrypt.
        storage.setString("account_token_encrypt", encrypt(token));
    }

    @Override
    public void setRefreshToken(String refreshToken) {
        storage.setString("refresh_token", refreshToken);
    }

    @Override
    public void setExpireIn(int expireIn) {
        storage.setInteger("expire_in", expireIn);
    }

    @Override
    public void setRefreshIn(int refreshIn) {
        storage.setInteger("refresh_in", refreshIn);
    }

    @Override
    public void setNeedChangePassword(boolean needChangePassword) {
        storage.setBoolean("need_change_password", needChangePassword);
    }

    @Override
    public void setNeedChangeLogin(boolean needChangeLogin) {
        storage.setBoolean("need_change_login", needChangeLogin);
    }

    @Override
    public void setNeedChangeName(boolean need) {
        storage.setBoolean("need_change_name", need);
    }

    @Override
    public void setNeedChangeContact(boolean need) {
        storage.setBoolean("need_change_contact", need);
    }

    @Override
    public void setNeedBindMobile(boolean need) {
        storage.setBoolean("need_bind_mobile", need);
    }

    @Override
    public void setNeedChangeRepetition(boolean need) {
        storage.setBoolean("need_change_repetition", need);
    }

    @Override
    public int getAccountId() {
        // 0 is returned both when no id was stored and when 0 was stored, so the two cases cannot
        // be told apart here.
        return storage.getInteger("account_id", 0);
    }

    @Override
    public String getLogin() {
        return storage.getString("account_login", "");
    }

    @Override
    public String getMaskMobile() {
        return storage.getString("account_mask_mobile", "");
    }

    @Override
    public String getName() {
        return storage.getString("account_name", "");
    }

    @Override
    public String getContact() {
        return storage.getString("account_contact", "");
    }

    @Override
    public List<Integer> getBgSourceList() {
        // An absent key yields "", which skips parsing below.
        String content = storage.getString("bg_source_list", "");
        // This new ArrayList is returned as-is when nothing is stored, so an empty store gives a
        // mutable empty list.
        List<Integer> list = new ArrayList<>();
        if (!TextUtils.isEmpty(content)) {
            // Parses the stored JSON into integers, for example "[3,7]" becomes [3, 7].
            list = (List<Integer>) JsonUtils.fromJson(content, new TypeToken<List<Integer>>() {
            }.getType());
        }
        // A null parse result is replaced by the immutable Collections.emptyList(), so callers
        // never receive null.
        return list == null ? Collections.<Integer>emptyList() : list;
    }

    @Override
    public String getToken() {
        // The stored ciphertext is passed to decrypt, including "" when no token has been saved.
        return decrypt(storage.getString("account_token_encrypt", ""));
    }

    @Override
    public String getRefreshToken() {
        return storage.getString("refresh_token", "");
    }

    @Override
    public int getExpireIn() {
        return storage.getInteger("expire_in", 0);
    }

    @Override
    public int getRefreshIn() {
        return storage.getInteger("refresh_in", 0);
    }

    @Override
    public boolean isNeedChangePassword() {
        return storage.getBoolean("need_change_password", false);
    }

    @Override
    public boolean isNeedChangeLogin() {
        return storage.getBoolean("need_change_login", false);
    }

    @Override
    public boolean isNeedChangeName() {
        return storage.getBoolean("need_change_name", false);
    }

    @Override
    public boolean isNeedChangeContact() {
        return storage.getBoolean("need_change_contact", false);
    }

    @Override
    public boolean isNeedBindMobile() {
        return storage.getBoolean("need_bind_mobile", false);
    }

    @Override
    public boolean isNeedChangeRepetition() {
        return storage.getBoolean("need_change_repetition", false);
    }

    @Override
    public int getVersion() {
        // The version is read from TokenStore, not from this CIP store, so clearing this store
        // does not reset it.
        return TokenStore.getAccountVersion();
    }

    @Override
    public void setVersion(int version) {
        TokenStore.setAccountVersion(version);
    }

    @Override
    public void onVersionChanged(int oldVersion, int newVersion) {
        // Only an old version of 0 triggers migration. Any other version change does nothing.
        if (oldVersion == 0) {
            // 从 SharedPreferences 迁移到 cip
            TokenStore.migrateLegacyAccount();
            // Copies every entry of the old preferences file into this store under the same keys,
            // then schedules deletion of that file.
            migrateSharedPrefs("account_manager_sp");
        }
    }
}
