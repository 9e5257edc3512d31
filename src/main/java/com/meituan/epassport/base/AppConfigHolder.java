/*
 * Holds one process-wide config slot and a Session that reads and writes the token and account id
 * through TokenStore. getConfig and getSsoConfig return the same thing, and getAccountProvider and
 * getAccountStore return the same Session.
 */
package com.meituan.epassport.base;

import com.meituan.epassport.base.datastore.TokenStore;

/**
 * The host's configuration installed with EPassportSdkManager, and the stored session.
 */
public enum AppConfigHolder {
    INSTANCE;

    /**
     * volatile, so a config installed on one thread is seen by readers on other threads.
     */
    public volatile SSOEnvConfig config;
    public final Session session = new Session();

    /**
     * Never null: before install it answers the defaults.
     */
    public SSOEnvConfig getConfig() {
        // Reading into a local keeps the null check and the return on the same value.
        SSOEnvConfig current = config;
        // Before install, each call builds a fresh default object, so changes made to it are not
        // kept.
        return current != null ? current : new SSOEnvConfig() {
        };
    }

    public SSOEnvConfig getSsoConfig() {
        return getConfig();
    }

    public Session getAccountProvider() {
        return session;
    }

    public Session getAccountStore() {
        return session;
    }

    /**
     * The stored token and account id.
     */
    public static class Session {
        public String getToken() {
            return TokenStore.getToken();
        }

        public String getUserId() {
            int id = TokenStore.getAccountId();
            // Account id 0 stands for no account and is returned as an empty string.
            return id == 0 ? "" : String.valueOf(id);
        }

        public void setToken(String token) {
            // Writes only when the token changes; a null token throws NullPointerException.
            if (!token.equals(getToken())) {
                TokenStore.setToken(token);
            }
        }

        public void setUserId(String userId) {
            if (!userId.equals(getUserId())) {
                // An empty id stores 0; any other non-numeric text throws NumberFormatException.
                TokenStore.setAccountId(userId.isEmpty() ? 0 : Integer.parseInt(userId));
            }
        }
    }
}
