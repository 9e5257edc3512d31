/*
 * Stand-in for the native crash capture library (snare), which this build does not have: f() turns native crash
 * capture off, which here only records that it is off.
 */
package com.meituan.snare;

public class k {
    private static final k INSTANCE = new k();
    private volatile boolean enabled = true;

    public static k a() {
        return INSTANCE;
    }

    public void f() {
        enabled = false;
    }
}
