// Stand-in for the MSC container's location permission policy: how many times a mini program may ask
// for the location permission (b sets it). No MSC runtime runs here to ask.
package com.meituan.msc.modules.api.msi.permission;

public class d {
    public static volatile int maxRequestLocPermissionCnt = 3;

    public static void b(int count) {
        maxRequestLocPermissionCnt = count;
    }
}
