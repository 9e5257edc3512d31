package com.sankuai.xm.login;

import com.sankuai.xm.im.IMClient;

/**
 * Stand-in for the XM IM SDK: the logged-in IM uid.
 */
public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public long getUid() {
        return IMClient.a().getUid();
    }
}
