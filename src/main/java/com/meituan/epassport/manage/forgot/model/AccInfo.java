package com.meituan.epassport.manage.forgot.model;

import android.support.annotation.Keep;

import java.util.List;

/**
 * The accounts bound to a verified phone (find account and password); each carries the ticket that
 * resets its password.
 */
@Keep
public class AccInfo {

    public List<Account> list;

    public List<Account> getList() {
        return list;
    }

    @Keep
    public static class Account {
        public String login;
        public String name;
        public String ticket;

        public String getLogin() {
            return login;
        }

        public String getName() {
            return name;
        }

        public String getTicket() {
            return ticket;
        }
    }
}
