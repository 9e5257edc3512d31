/*
 * Pairs a login with its remembered password as one Serializable value. TokenStore builds one on
 * each saveAccount or password update and files it under the same login.
 */
package com.meituan.epassport.base.datastore;

import java.io.Serializable;

/**
 * A login and its remembered password.
 */
public class HistoryAccountInfo implements Serializable {
    public String login;
    public String password;

    public HistoryAccountInfo(String login, String password) {
        this.login = login;
        this.password = password;
    }

    public String getLogin() {
        return login;
    }

    public String getPassword() {
        return password;
    }
}
