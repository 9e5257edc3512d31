package com.sankuai.xm.login;

import com.sankuai.xm.im.IMClient;

/**
 * Stand-in for the XM IM SDK: the logged-in IM account.
 */
public class AccountManager {
    private static final AccountManager INSTANCE = new AccountManager();

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    public long getUid() {
        return IMClient.a().getUid();
    }
}
