/*
 * Holds the id, login, name, masked phone and access token of one account on this device. Only
 * login has accessors, and TokenStore.saveUser files the user under it.
 */
package com.meituan.epassport.base.datastore;

import java.io.Serializable;

/**
 * An account signed in on this device.
 */
public class User implements Serializable {
    public int id;
    public String login;
    public String name;
    public String maskMobile;
    public String accessToken;

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }
}
