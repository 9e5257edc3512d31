// Stand-in for the MSI container's network setup: whether MSI's requests go through the app's network
// client, and that client. No MSI request API runs here, so it only keeps what it is handed.
package com.meituan.msi.util;

public class k {
    public static volatile boolean useAppNetwork;
    public static volatile Object network;
    public static volatile Object config;

    public static void a(boolean enabled) {
        useAppNetwork = enabled;
    }

    public static void a(Object appNetwork, Object networkConfig) {
        network = appNetwork;
        config = networkConfig;
    }
}
