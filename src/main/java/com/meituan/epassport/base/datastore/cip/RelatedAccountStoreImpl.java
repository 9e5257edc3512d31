/*
 * Stores related accounts as User objects serialized to JSON, one storage entry per caller-chosen
 * key. putToken converts a token model to a User first, so both put methods write the same form
 * that getUser and getAllUsers parse back. The data version lives in TokenStore, the schema
 * version is 1, and upgrading from 0 migrates the shared-preferences file
 * sp_epassport_related_account.
 */
package com.meituan.epassport.base.datastore.cip;

import android.support.annotation.NonNull;

import com.meituan.epassport.base.datastore.RelatedAccountStore;
import com.meituan.epassport.base.datastore.TokenStore;
import com.meituan.epassport.base.datastore.User;
import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.meituan.epassport.base.utils.JsonUtils;
import com.meituan.epassport.base.utils.ModelUtils;

import java.util.HashMap;
import java.util.Map;

public class RelatedAccountStoreImpl extends CipBaseStore implements RelatedAccountStore {

    public RelatedAccountStoreImpl() {
        super("epassport_cip_related_account");
    }

    @Override
    public void putToken(String key, @NonNull TokenBaseModel tokenBaseModel) {
        // Converting to User before serializing means getUser reads back a User whichever put
        // method wrote the key.
        storage.setString(key, JsonUtils.toJson(ModelUtils.toUser(tokenBaseModel)));
    }

    @Override
    public void putUser(String key, @NonNull User user) {
        storage.setString(key, JsonUtils.toJson(user));
    }

    @Override
    public User getUser(String key) {
        // A missing key reaches JsonUtils.fromJson as an empty string, so the result for that case
        // depends on JsonUtils.
        return JsonUtils.fromJson(storage.getString(key, ""), User.class);
    }

    @Override
    public void removeUser(String key) {
        storage.remove(key);
    }

    @NonNull
    @Override
    public Map<String, User> getAllUsers() {
        Map<String, ?> all = storage.getAll();
        if (all == null || all.size() == 0) {
            // Returns a new empty map instead of null, keeping the @NonNull contract.
            return new HashMap<>(0);
        }
        Map<String, User> result = new HashMap<>();
        // Entries that are not strings, or that parse to null, are skipped; for example, three
        // stored entries where one is an integer yield at most two users.
        for (Map.Entry<String, ?> entry : all.entrySet()) {
            if (entry.getValue() instanceof String) {
                User user = JsonUtils.fromJson((String) entry.getValue(), User.class);
                if (user != null) {
                    result.put(entry.getKey(), user);
                }
            }
        }
        return result;
    }

    @Override
    public int getVersion() {
        return TokenStore.getRelatedAccountVersion();
    }

    @Override
    public void setVersion(int i) {
        TokenStore.setRelatedAccountVersion(i);
    }

    @Override
    public int getSchemaVersion() {
        return 1;
    }

    @Override
    public void onUpgrade(int oldVersion, int current) {
        if (oldVersion == 0) {
            migrateSharedPrefs("sp_epassport_related_account");
        }
    }

}
