package com.sankuai.xm.login;

import com.sankuai.xm.im.IMClient;

/**
 * Stand-in for the XM IM SDK: the login state; e() is the logged-in IM uid.
 */
public class a {
    private static final a INSTANCE = new a();

    public static a a() {
        return INSTANCE;
    }

    public long e() {
        return IMClient.a().getUid();
    }
}
