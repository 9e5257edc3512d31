/*
 * Stand-in for the kernel network library's config: user id (a), build number (b), uuid (c), app id (d),
 * version name (e), version code (f), debug (g), supplied by the app.
 */
package com.sankuai.meituan.kernel.net;

public abstract class a {
    public abstract long a();

    public abstract long b();

    public abstract String c();

    public abstract int d();

    public abstract String e();

    public abstract int f();

    public abstract boolean g();
}
