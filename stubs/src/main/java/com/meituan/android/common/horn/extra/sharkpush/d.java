/*
 * Stand-in for the remote-config SDK's default push-update source.
 */
package com.meituan.android.common.horn.extra.sharkpush;

public class d {
    private static final d INSTANCE = new d();

    public static d a() {
        return INSTANCE;
    }

    public b b() {
        return new b() {
        };
    }
}
