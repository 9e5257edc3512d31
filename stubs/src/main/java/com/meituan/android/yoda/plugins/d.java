/*
 * Stand-in for the risk-verification (Yoda) SDK's plug-in registry: keeps the environment plug-in it is given.
 */
package com.meituan.android.yoda.plugins;

public class d {
    private static final d INSTANCE = new d();

    private volatile c plugin;

    public static d b() {
        return INSTANCE;
    }

    public void a(c plugin) {
        this.plugin = plugin;
    }

    public c a() {
        return plugin;
    }
}
