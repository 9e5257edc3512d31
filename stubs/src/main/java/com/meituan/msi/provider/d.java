// Stand-in for the MSI container's app-info provider, which the app installs at MSI init: app id a,
// uuid b, device id c, app key d, user id e, and f whether the app info is ready.
package com.meituan.msi.provider;

public interface d {
    String a();

    String b();

    String c();

    String d();

    String e();

    boolean f();
}
