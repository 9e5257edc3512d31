package com.meituan.epassport.base.datastore;

import com.meituan.epassport.base.network.model.TokenBaseModel;

import java.util.Map;

/**
 * Accounts signed in on this device, by login.
 */
public interface RelatedAccountStore {
    void putToken(String key, TokenBaseModel tokenBaseModel);

    void putUser(String key, User user);

    User getUser(String key);

    void removeUser(String key);

    Map<String, User> getAllUsers();
}
