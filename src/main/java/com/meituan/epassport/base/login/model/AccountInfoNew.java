/*
 * Carries the fields of a password login and turns them into the form map posted to the server;
 * rememberPassword is kept on the object but not posted.
 */
package com.meituan.epassport.base.login.model;

import com.meituan.epassport.base.AppConfigHolder;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A password login's input.
 */
public class AccountInfoNew implements Serializable {
    public String login;
    public String password;
    public boolean rememberPassword;
    public int clientType;

    public AccountInfoNew(String login, String password, boolean rememberPassword, int clientType) {
        this.login = login;
        this.password = password;
        this.rememberPassword = rememberPassword;
        this.clientType = clientType;
    }

    public String getLogin() {
        return login;
    }

    public String getPassword() {
        return password;
    }

    public boolean isRememberPassword() {
        return rememberPassword;
    }

    /**
     * Reads partType from the host's config at call time, so the config must already be installed.
     * Numbers are posted as decimal text, so clientType 1 becomes "1". A null login or password
     * goes into the map as a null value.
     */
    public Map<String, String> createPostMap() {
        Map<String, String> map = new HashMap<>();
        map.put("login", login);
        map.put("password", password);
        map.put("clientType", String.valueOf(clientType));
        map.put("partType", String.valueOf(AppConfigHolder.INSTANCE.getConfig().getPartType()));
        return map;
    }
}
