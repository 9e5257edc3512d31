/*
 * Keyed by login. TokenStore calls put again with the same login to update a password.
 */
package com.meituan.epassport.base.datastore;

/**
 * Remembered passwords, per login.
 */
public interface HistoryAccountStorage {
    void putHistoryAccount(String login, HistoryAccountInfo accountInfo);

    HistoryAccountInfo getHistoryAccount(String login);

    void removeHistoryAccount(String login);
}
