/*
 * Stand-in for the remote-config SDK's default uuid source: answers the uuid last handed to set(), empty
 * before that.
 */
package com.meituan.android.common.horn.extra.uuid;

public class d {
    private static final d INSTANCE = new d();
    public volatile String uuid = "";

    public static d a() {
        return INSTANCE;
    }

    public b b() {
        return new b() {
            @Override
            public String a() {
                return uuid;
            }
        };
    }
}
