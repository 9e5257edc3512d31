/*
 * Stand-in for the Jarvis thread library's pool strategy: core size, scheduled core size, max size, bump
 * threshold, keep-alive seconds, queue capacity, sample size and reporter, read by Jarvis.init.
 */
package com.sankuai.android.jarvis;

public abstract class c {
    public abstract int a();

    public abstract int b();

    public abstract int c();

    public abstract int d();

    public abstract long e();

    public abstract int f();

    public abstract long g();

    public abstract b h();

    /** Whether the host app is ready for reports. */
    public boolean i() {
        return true;
    }

    /** Whether the strategy's pool sizes are to be used. */
    public boolean j() {
        return true;
    }
}
