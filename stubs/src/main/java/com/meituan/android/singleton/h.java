/*
 * Stand-in for the shared-singleton library's network holder: keeps the network factory and the network
 * config (app id, version, uuid, user) the app hands in, for the clients that ask for them.
 */
package com.meituan.android.singleton;

import android.content.Context;

import com.sankuai.meituan.kernel.net.INetFactory;
import com.sankuai.meituan.kernel.net.a;

public class h {
    public static volatile INetFactory netFactory;
    public static volatile a netConfig;

    public static void a(Context context, INetFactory factory, a config) {
        b.a(context);
        netFactory = factory;
        netConfig = config;
    }

    /**
     * The app's network client registered under name; the app hands in one factory, which serves
     * every name.
     */
    public static INetFactory a(String name) {
        return netFactory;
    }
}
