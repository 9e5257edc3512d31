// Stand-in for the MSI container's request of a location source: the locating mode a_4 and the
// caller's token b_3.
package com.meituan.msi.provider;

public class c {
    public enum a {
        normal, instant
    }

    public a a_4 = a.normal;
    public String b_3;

    public c(a mode, String token) {
        this.a_4 = mode;
        this.b_3 = token;
    }
}
