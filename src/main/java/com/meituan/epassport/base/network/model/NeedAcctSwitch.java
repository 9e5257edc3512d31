/*
 * Describes one account offered after a phone login: its login, name, last login time as the
 * server's string, business lines and extra tag rows.
 */
package com.meituan.epassport.base.network.model;

import java.io.Serializable;
import java.util.List;

/**
 * One account a phone holds; its ticket logs it in.
 */
public class NeedAcctSwitch implements Serializable {
    public String login;
    public String name;
    public String ticket;
    public String lasLoginTime;
    public List<String> bizLines;
    /**
     * Both lists are null when the server sends none, and the getters return the lists themselves,
     * not copies.
     */
    public List<AccountExData> exData;

    public String getLogin() {
        return login;
    }

    public String getName() {
        return name;
    }

    public String getTicket() {
        return ticket;
    }

    public String getLasLoginTime() {
        return lasLoginTime;
    }

    public List<String> getBizLines() {
        return bizLines;
    }

    public List<AccountExData> getExData() {
        return exData;
    }
}
