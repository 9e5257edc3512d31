/*
 * Stand-in for the monitor SDK's app-id holder.
 */
package com.dianping.monitor.impl;

public class c {
    public static volatile int appId;

    public static void a(int id) {
        appId = id;
    }
}
