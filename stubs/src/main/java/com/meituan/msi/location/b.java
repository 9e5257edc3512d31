// Stand-in for the MSI container's location source: a(callback, scene) starts locating, a() stops.
package com.meituan.msi.location;

public interface b {
    void a(a callback, String scene);

    void a();
}
