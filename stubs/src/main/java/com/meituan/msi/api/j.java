// Stand-in for the MSI container's success callback of an adapter API: a(result) answers the page.
package com.meituan.msi.api;

public interface j {
    void a(Object result);
}
